/*
 * Wraps a Checkout in a MutationQueryDefinition, and define passes that checkout and the mutation
 * builder to the static MageNative_Checkout_Address$12._lambda$onResponse$40.
 */
package com.symezo.hub.MageNative_AddressActivites;

import com.shopify.buy3.Storefront;

final class MageNative_Checkout_Address$12$$Lambda$1 implements Storefront.MutationQueryDefinition {
    private final Storefront.Checkout checkout;

    private MageNative_Checkout_Address$12$$Lambda$1(Storefront.Checkout checkout) {
        this.checkout = checkout;
    }

    /**
     * Each call builds a new definition tied to the checkout it is given, unlike the shared
     * stateless ones.
     */
    public static Storefront.MutationQueryDefinition lambdaFactory$(Storefront.Checkout checkout) {
        return new MageNative_Checkout_Address$12$$Lambda$1(checkout);
    }

    public void define(Storefront.MutationQuery mutationQuery) {
        MageNative_Checkout_Address$12._lambda$onResponse$40(this.checkout, mutationQuery);
    }
}

/*
 * Wraps a CheckoutCreateInput in a MutationQueryDefinition, and define passes that input together
 * with the mutation builder to MageNative_Checkout_Address._lambda$createcustomercheckout$36.
 */
package com.symezo.hub.MageNative_AddressActivites;

import com.shopify.buy3.Storefront;

final class MageNative_Checkout_Address$$Lambda$2 implements Storefront.MutationQueryDefinition {
    private final Storefront.CheckoutCreateInput input;

    private MageNative_Checkout_Address$$Lambda$2(Storefront.CheckoutCreateInput input) {
        this.input = input;
    }

    /**
     * Unlike the stateless definitions, each call makes a new object bound to the input it is
     * given.
     */
    public static Storefront.MutationQueryDefinition lambdaFactory$(Storefront.CheckoutCreateInput input) {
        return new MageNative_Checkout_Address$$Lambda$2(input);
    }

    public void define(Storefront.MutationQuery mutationQuery) {
        MageNative_Checkout_Address._lambda$createcustomercheckout$36(this.input, mutationQuery);
    }
}

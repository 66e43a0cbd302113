/*
 * Wraps a CheckoutCreateInput in a MutationQueryDefinition whose define step passes it, with the
 * mutation builder, to MageNative_Checkout_Address._lambda$createRadioCheckout$48.
 */
package com.symezo.hub.MageNative_AddressActivites;

import com.shopify.buy3.Storefront;

final class MageNative_Checkout_Address$$Lambda$4 implements Storefront.MutationQueryDefinition {
    private final Storefront.CheckoutCreateInput input;

    private MageNative_Checkout_Address$$Lambda$4(Storefront.CheckoutCreateInput input) {
        this.input = input;
    }

    /**
     * Creates a new object per call, so each mutation definition keeps its own input.
     */
    public static Storefront.MutationQueryDefinition lambdaFactory$(Storefront.CheckoutCreateInput input) {
        return new MageNative_Checkout_Address$$Lambda$4(input);
    }

    public void define(Storefront.MutationQuery mutationQuery) {
        MageNative_Checkout_Address._lambda$createRadioCheckout$48(this.input, mutationQuery);
    }
}

/*
 * Holds one shared CheckoutCreatePayloadQueryDefinition that forwards the payload builder to
 * MageNative_Checkout_Address._lambda$null$47.
 */
package com.symezo.hub.MageNative_AddressActivites;

import com.shopify.buy3.Storefront;

final class MageNative_Checkout_Address$$Lambda$5 implements Storefront.CheckoutCreatePayloadQueryDefinition {
    private static final MageNative_Checkout_Address$$Lambda$5 instance = new MageNative_Checkout_Address$$Lambda$5();

    private MageNative_Checkout_Address$$Lambda$5() {
    }

    public static Storefront.CheckoutCreatePayloadQueryDefinition lambdaFactory$() {
        return instance;
    }

    /**
     * The parameter named createCheckout is the payload builder from the caller, and it is passed
     * on unchanged.
     */
    public void define(Storefront.CheckoutCreatePayloadQuery createCheckout) {
        MageNative_Checkout_Address._lambda$null$47(createCheckout);
    }
}

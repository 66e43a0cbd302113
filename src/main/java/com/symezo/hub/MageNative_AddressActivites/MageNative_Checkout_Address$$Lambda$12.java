/*
 * Holds one shared CheckoutQueryDefinition that forwards the checkout selection builder to
 * MageNative_Checkout_Address._lambda$null$33.
 */
package com.symezo.hub.MageNative_AddressActivites;

import com.shopify.buy3.Storefront;

final class MageNative_Checkout_Address$$Lambda$12 implements Storefront.CheckoutQueryDefinition {
    private static final MageNative_Checkout_Address$$Lambda$12 instance = new MageNative_Checkout_Address$$Lambda$12();

    private MageNative_Checkout_Address$$Lambda$12() {
    }

    /**
     * There are no fields besides the single instance, so reusing it across queries changes
     * nothing between calls.
     */
    public static Storefront.CheckoutQueryDefinition lambdaFactory$() {
        return instance;
    }

    public void define(Storefront.CheckoutQuery checkoutQuery) {
        MageNative_Checkout_Address._lambda$null$33(checkoutQuery);
    }
}

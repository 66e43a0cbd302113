/*
 * Holds one shared CheckoutQueryDefinition that forwards the checkout selection builder to
 * MageNative_Checkout_Address._lambda$null$45.
 */
package com.symezo.hub.MageNative_AddressActivites;

import com.shopify.buy3.Storefront;

final class MageNative_Checkout_Address$$Lambda$6 implements Storefront.CheckoutQueryDefinition {
    private static final MageNative_Checkout_Address$$Lambda$6 instance = new MageNative_Checkout_Address$$Lambda$6();

    private MageNative_Checkout_Address$$Lambda$6() {
    }

    /**
     * Always returns the one instance made at class load, since the private constructor allows no
     * other.
     */
    public static Storefront.CheckoutQueryDefinition lambdaFactory$() {
        return instance;
    }

    public void define(Storefront.CheckoutQuery checkoutQuery) {
        MageNative_Checkout_Address._lambda$null$45(checkoutQuery);
    }
}

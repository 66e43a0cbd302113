/*
 * Holds one shared CheckoutQueryDefinition whose define step passes the checkout selection builder
 * to MageNative_Checkout_Address$12._lambda$null$38.
 */
package com.symezo.hub.MageNative_AddressActivites;

import com.shopify.buy3.Storefront;

final class MageNative_Checkout_Address$12$$Lambda$4 implements Storefront.CheckoutQueryDefinition {
    private static final MageNative_Checkout_Address$12$$Lambda$4 instance = new MageNative_Checkout_Address$12$$Lambda$4();

    private MageNative_Checkout_Address$12$$Lambda$4() {
    }

    /**
     * Every call gets the instance built at class load.
     */
    public static Storefront.CheckoutQueryDefinition lambdaFactory$() {
        return instance;
    }

    public void define(Storefront.CheckoutQuery checkoutQuery) {
        MageNative_Checkout_Address$12._lambda$null$38(checkoutQuery);
    }
}

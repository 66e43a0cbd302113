/*
 * Holds one shared CustomerQueryDefinition whose define step hands the customer selection builder
 * to MageNative_Checkout_Address._lambda$null$31.
 */
package com.symezo.hub.MageNative_AddressActivites;

import com.shopify.buy3.Storefront;

final class MageNative_Checkout_Address$$Lambda$14 implements Storefront.CustomerQueryDefinition {
    private static final MageNative_Checkout_Address$$Lambda$14 instance = new MageNative_Checkout_Address$$Lambda$14();

    private MageNative_Checkout_Address$$Lambda$14() {
    }

    /**
     * Returns the instance created at class load and never builds a fresh object.
     */
    public static Storefront.CustomerQueryDefinition lambdaFactory$() {
        return instance;
    }

    public void define(Storefront.CustomerQuery customerQuery) {
        MageNative_Checkout_Address._lambda$null$31(customerQuery);
    }
}

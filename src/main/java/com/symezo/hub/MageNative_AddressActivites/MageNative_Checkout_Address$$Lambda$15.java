/*
 * Holds one shared AddressesArgumentsDefinition for the customer addresses field, and its define
 * step passes the arguments builder to MageNative_Checkout_Address._lambda$null$27.
 */
package com.symezo.hub.MageNative_AddressActivites;

import com.shopify.buy3.Storefront;

final class MageNative_Checkout_Address$$Lambda$15 implements Storefront.CustomerQuery.AddressesArgumentsDefinition {
    private static final MageNative_Checkout_Address$$Lambda$15 instance = new MageNative_Checkout_Address$$Lambda$15();

    private MageNative_Checkout_Address$$Lambda$15() {
    }

    public static Storefront.CustomerQuery.AddressesArgumentsDefinition lambdaFactory$() {
        return instance;
    }

    /**
     * No argument is set in this class, because the builder goes straight to the static method.
     */
    public void define(Storefront.CustomerQuery.AddressesArguments queryArguments) {
        MageNative_Checkout_Address._lambda$null$27(queryArguments);
    }
}

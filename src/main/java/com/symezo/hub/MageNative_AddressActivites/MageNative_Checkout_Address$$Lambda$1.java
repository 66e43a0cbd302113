/*
 * Holds one shared QueryRootQueryDefinition whose define step passes the root query builder to
 * MageNative_Checkout_Address._lambda$customerfetchaddresslist$32.
 */
package com.symezo.hub.MageNative_AddressActivites;

import com.shopify.buy3.Storefront;

final class MageNative_Checkout_Address$$Lambda$1 implements Storefront.QueryRootQueryDefinition {
    private static final MageNative_Checkout_Address$$Lambda$1 instance = new MageNative_Checkout_Address$$Lambda$1();

    private MageNative_Checkout_Address$$Lambda$1() {
    }

    /**
     * Each call returns the same instance, which is created once when the class loads and carries
     * no state.
     */
    public static Storefront.QueryRootQueryDefinition lambdaFactory$() {
        return instance;
    }

    public void define(Storefront.QueryRootQuery queryRootQuery) {
        MageNative_Checkout_Address._lambda$customerfetchaddresslist$32(queryRootQuery);
    }
}

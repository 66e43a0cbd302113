/*
 * Holds one shared UserErrorQueryDefinition that forwards each user-error selection builder to
 * MageNative_Checkout_Address._lambda$null$42.
 */
package com.symezo.hub.MageNative_AddressActivites;

import com.shopify.buy3.Storefront;

final class MageNative_Checkout_Address$$Lambda$10 implements Storefront.UserErrorQueryDefinition {
    private static final MageNative_Checkout_Address$$Lambda$10 instance = new MageNative_Checkout_Address$$Lambda$10();

    private MageNative_Checkout_Address$$Lambda$10() {
    }

    /**
     * The private constructor means this stored instance is the only one, so every caller gets the
     * same object.
     */
    public static Storefront.UserErrorQueryDefinition lambdaFactory$() {
        return instance;
    }

    public void define(Storefront.UserErrorQuery UserError) {
        MageNative_Checkout_Address._lambda$null$42(UserError);
    }
}

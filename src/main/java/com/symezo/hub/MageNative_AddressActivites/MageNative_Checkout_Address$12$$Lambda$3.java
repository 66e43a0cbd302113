/*
 * Holds one shared UserErrorQueryDefinition that forwards the user-error builder to
 * MageNative_Checkout_Address$12._lambda$null$37.
 */
package com.symezo.hub.MageNative_AddressActivites;

import com.shopify.buy3.Storefront;

final class MageNative_Checkout_Address$12$$Lambda$3 implements Storefront.UserErrorQueryDefinition {
    private static final MageNative_Checkout_Address$12$$Lambda$3 instance = new MageNative_Checkout_Address$12$$Lambda$3();

    private MageNative_Checkout_Address$12$$Lambda$3() {
    }

    /**
     * Returns the same stored instance every time, so no per-call state exists.
     */
    public static Storefront.UserErrorQueryDefinition lambdaFactory$() {
        return instance;
    }

    public void define(Storefront.UserErrorQuery UserError) {
        MageNative_Checkout_Address$12._lambda$null$37(UserError);
    }
}

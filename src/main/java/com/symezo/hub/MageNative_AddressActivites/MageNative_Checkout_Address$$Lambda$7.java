/*
 * Holds one shared UserErrorQueryDefinition whose define step passes the user-error builder to
 * MageNative_Checkout_Address._lambda$null$46.
 */
package com.symezo.hub.MageNative_AddressActivites;

import com.shopify.buy3.Storefront;

final class MageNative_Checkout_Address$$Lambda$7 implements Storefront.UserErrorQueryDefinition {
    private static final MageNative_Checkout_Address$$Lambda$7 instance = new MageNative_Checkout_Address$$Lambda$7();

    private MageNative_Checkout_Address$$Lambda$7() {
    }

    /**
     * Returns the stored instance rather than a new object on each call.
     */
    public static Storefront.UserErrorQueryDefinition lambdaFactory$() {
        return instance;
    }

    public void define(Storefront.UserErrorQuery UserError) {
        MageNative_Checkout_Address._lambda$null$46(UserError);
    }
}

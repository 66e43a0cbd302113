/*
 * Holds one shared UserErrorQueryDefinition that passes each user-error builder it is given to
 * MageNative_Checkout_Address._lambda$null$34.
 */
package com.symezo.hub.MageNative_AddressActivites;

import com.shopify.buy3.Storefront;

final class MageNative_Checkout_Address$$Lambda$13 implements Storefront.UserErrorQueryDefinition {
    private static final MageNative_Checkout_Address$$Lambda$13 instance = new MageNative_Checkout_Address$$Lambda$13();

    private MageNative_Checkout_Address$$Lambda$13() {
    }

    public static Storefront.UserErrorQueryDefinition lambdaFactory$() {
        return instance;
    }

    /**
     * The static method receives the same builder object that was passed in.
     */
    public void define(Storefront.UserErrorQuery UserError) {
        MageNative_Checkout_Address._lambda$null$34(UserError);
    }
}

/*
 * A stateless Storefront.UserErrorQueryDefinition that forwards each user-error query to
 * MageNative_Login._lambda$null$5.
 */
package com.symezo.hub.MageNative_Customer;

import com.shopify.buy3.Storefront;

final class MageNative_Login$$Lambda$14 implements Storefront.UserErrorQueryDefinition {
    private static final MageNative_Login$$Lambda$14 instance = new MageNative_Login$$Lambda$14();

    private MageNative_Login$$Lambda$14() {
    }

    /**
     * This returns the single shared instance, since the wrapper has no fields.
     */
    public static Storefront.UserErrorQueryDefinition lambdaFactory$() {
        return instance;
    }

    public void define(Storefront.UserErrorQuery query) {
        MageNative_Login._lambda$null$5(query);
    }
}

/*
 * A stateless Storefront.UserErrorQueryDefinition that forwards each user-error query to
 * MageNative_Login._lambda$null$8.
 */
package com.symezo.hub.MageNative_Customer;

import com.shopify.buy3.Storefront;

final class MageNative_Login$$Lambda$11 implements Storefront.UserErrorQueryDefinition {
    private static final MageNative_Login$$Lambda$11 instance = new MageNative_Login$$Lambda$11();

    private MageNative_Login$$Lambda$11() {
    }

    /**
     * The same shared instance is returned every time, since the wrapper holds no fields.
     */
    public static Storefront.UserErrorQueryDefinition lambdaFactory$() {
        return instance;
    }

    public void define(Storefront.UserErrorQuery query) {
        MageNative_Login._lambda$null$8(query);
    }
}

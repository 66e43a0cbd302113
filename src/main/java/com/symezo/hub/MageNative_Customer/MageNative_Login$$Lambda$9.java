/*
 * A stateless Storefront.UserErrorQueryDefinition that forwards each user-error query to
 * MageNative_Login._lambda$null$12.
 */
package com.symezo.hub.MageNative_Customer;

import com.shopify.buy3.Storefront;

final class MageNative_Login$$Lambda$9 implements Storefront.UserErrorQueryDefinition {
    private static final MageNative_Login$$Lambda$9 instance = new MageNative_Login$$Lambda$9();

    private MageNative_Login$$Lambda$9() {
    }

    /**
     * Every call returns the same instance built when the class loads.
     */
    public static Storefront.UserErrorQueryDefinition lambdaFactory$() {
        return instance;
    }

    public void define(Storefront.UserErrorQuery query) {
        MageNative_Login._lambda$null$12(query);
    }
}

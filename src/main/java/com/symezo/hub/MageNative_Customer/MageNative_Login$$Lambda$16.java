/*
 * A stateless Storefront.CustomerAccessTokenQueryDefinition whose define hands the token query to
 * MageNative_Login._lambda$null$0.
 */
package com.symezo.hub.MageNative_Customer;

import com.shopify.buy3.Storefront;

final class MageNative_Login$$Lambda$16 implements Storefront.CustomerAccessTokenQueryDefinition {
    private static final MageNative_Login$$Lambda$16 instance = new MageNative_Login$$Lambda$16();

    private MageNative_Login$$Lambda$16() {
    }

    /**
     * With nothing captured, this returns the one shared instance built when the class loads.
     */
    public static Storefront.CustomerAccessTokenQueryDefinition lambdaFactory$() {
        return instance;
    }

    public void define(Storefront.CustomerAccessTokenQuery query) {
        MageNative_Login._lambda$null$0(query);
    }
}

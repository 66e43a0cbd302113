/*
 * A stateless Storefront.CustomerQueryDefinition whose define delegates to
 * MageNative_Login$10._lambda$null$0, which selects first name, email and last name.
 */
package com.symezo.hub.MageNative_Customer;

import com.shopify.buy3.Storefront;

final class MageNative_Login$10$$Lambda$2 implements Storefront.CustomerQueryDefinition {
    private static final MageNative_Login$10$$Lambda$2 instance = new MageNative_Login$10$$Lambda$2();

    private MageNative_Login$10$$Lambda$2() {
    }

    /**
     * There is no captured state, so one shared instance is returned on every call.
     */
    public static Storefront.CustomerQueryDefinition lambdaFactory$() {
        return instance;
    }

    public void define(Storefront.CustomerQuery query) {
        MageNative_Login$10._lambda$null$0(query);
    }
}

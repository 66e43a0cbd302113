/*
 * A stateless Storefront.CustomerQueryDefinition that forwards each customer query to
 * MageNative_Login._lambda$null$11.
 */
package com.symezo.hub.MageNative_Customer;

import com.shopify.buy3.Storefront;

final class MageNative_Login$$Lambda$8 implements Storefront.CustomerQueryDefinition {
    private static final MageNative_Login$$Lambda$8 instance = new MageNative_Login$$Lambda$8();

    private MageNative_Login$$Lambda$8() {
    }

    /**
     * This returns the single shared instance, because the wrapper holds no fields.
     */
    public static Storefront.CustomerQueryDefinition lambdaFactory$() {
        return instance;
    }

    public void define(Storefront.CustomerQuery query) {
        MageNative_Login._lambda$null$11(query);
    }
}

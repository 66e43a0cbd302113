/*
 * A stateless Storefront.CustomerCreatePayloadQueryDefinition whose define hands the payload query
 * to MageNative_Login._lambda$null$13.
 */
package com.symezo.hub.MageNative_Customer;

import com.shopify.buy3.Storefront;

final class MageNative_Login$$Lambda$7 implements Storefront.CustomerCreatePayloadQueryDefinition {
    private static final MageNative_Login$$Lambda$7 instance = new MageNative_Login$$Lambda$7();

    private MageNative_Login$$Lambda$7() {
    }

    /**
     * Since nothing is captured, every call returns the one instance created at class load.
     */
    public static Storefront.CustomerCreatePayloadQueryDefinition lambdaFactory$() {
        return instance;
    }

    public void define(Storefront.CustomerCreatePayloadQuery query) {
        MageNative_Login._lambda$null$13(query);
    }
}

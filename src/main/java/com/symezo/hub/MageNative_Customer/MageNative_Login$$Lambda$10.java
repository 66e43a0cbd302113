/*
 * A stateless Storefront.CustomerRecoverPayloadQueryDefinition whose define hands the payload
 * query straight to MageNative_Login._lambda$null$9.
 */
package com.symezo.hub.MageNative_Customer;

import com.shopify.buy3.Storefront;

final class MageNative_Login$$Lambda$10 implements Storefront.CustomerRecoverPayloadQueryDefinition {
    private static final MageNative_Login$$Lambda$10 instance = new MageNative_Login$$Lambda$10();

    private MageNative_Login$$Lambda$10() {
    }

    /**
     * There is no captured state, so the one instance created at class load is returned on every
     * call.
     */
    public static Storefront.CustomerRecoverPayloadQueryDefinition lambdaFactory$() {
        return instance;
    }

    public void define(Storefront.CustomerRecoverPayloadQuery query) {
        MageNative_Login._lambda$null$9(query);
    }
}

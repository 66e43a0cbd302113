/*
 * A stateless Storefront.CustomerAccessTokenCreatePayloadQueryDefinition whose define hands the
 * payload query to MageNative_Login._lambda$null$2.
 */
package com.symezo.hub.MageNative_Customer;

import com.shopify.buy3.Storefront;

final class MageNative_Login$$Lambda$15 implements Storefront.CustomerAccessTokenCreatePayloadQueryDefinition {
    private static final MageNative_Login$$Lambda$15 instance = new MageNative_Login$$Lambda$15();

    private MageNative_Login$$Lambda$15() {
    }

    /**
     * Every call returns the same instance created at class load, because there is no captured
     * state.
     */
    public static Storefront.CustomerAccessTokenCreatePayloadQueryDefinition lambdaFactory$() {
        return instance;
    }

    public void define(Storefront.CustomerAccessTokenCreatePayloadQuery query) {
        MageNative_Login._lambda$null$2(query);
    }
}

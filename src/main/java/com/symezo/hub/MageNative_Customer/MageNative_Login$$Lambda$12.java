/*
 * A stateless Storefront.CustomerAccessTokenCreatePayloadQueryDefinition whose define hands the
 * payload query to MageNative_Login._lambda$null$6.
 */
package com.symezo.hub.MageNative_Customer;

import com.shopify.buy3.Storefront;

final class MageNative_Login$$Lambda$12 implements Storefront.CustomerAccessTokenCreatePayloadQueryDefinition {
    private static final MageNative_Login$$Lambda$12 instance = new MageNative_Login$$Lambda$12();

    private MageNative_Login$$Lambda$12() {
    }

    /**
     * Every call returns the single instance built when the class loads, because nothing is
     * captured.
     */
    public static Storefront.CustomerAccessTokenCreatePayloadQueryDefinition lambdaFactory$() {
        return instance;
    }

    public void define(Storefront.CustomerAccessTokenCreatePayloadQuery query) {
        MageNative_Login._lambda$null$6(query);
    }
}

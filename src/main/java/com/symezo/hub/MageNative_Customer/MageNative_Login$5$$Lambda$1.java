/*
 * Query-root definition that keeps the session and, when define runs, delegates to
 * lambda$onResponse$1 of $5, which requests the customer for the session's saved access token.
 * Instances come from lambdaFactory$ because the constructor is private.
 */
package com.symezo.hub.MageNative_Customer;

import com.symezo.hub.MageNative_SessionActivities.MageNative_SessionManagement;
import com.shopify.buy3.Storefront;

final class MageNative_Login$5$$Lambda$1 implements Storefront.QueryRootQueryDefinition {
    private final MageNative_SessionManagement sessionManagement;

    private MageNative_Login$5$$Lambda$1(MageNative_SessionManagement mageNative_SessionManagement) {
        this.sessionManagement = mageNative_SessionManagement;
    }

    public static Storefront.QueryRootQueryDefinition lambdaFactory$(MageNative_SessionManagement management) {
        return new MageNative_Login$5$$Lambda$1(management);
    }

    public void define(Storefront.QueryRootQuery queryRootQuery) {
        MageNative_Login$5.lambda$onResponse$1(this.sessionManagement, queryRootQuery);
    }
}

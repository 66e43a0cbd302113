/*
 * Stores a MageNative_SessionManagement and, when define runs, lets
 * MageNative_Login$10._lambda$onResponse$1 request the customer for the session's access token.
 */
package com.symezo.hub.MageNative_Customer;

import com.symezo.hub.MageNative_SessionActivities.MageNative_SessionManagement;
import com.shopify.buy3.Storefront;

final class MageNative_Login$10$$Lambda$1 implements Storefront.QueryRootQueryDefinition {
    private final MageNative_SessionManagement arg$1;

    private MageNative_Login$10$$Lambda$1(MageNative_SessionManagement sessionManagement) {
        this.arg$1 = sessionManagement;
    }

    public static Storefront.QueryRootQueryDefinition lambdaFactory$(MageNative_SessionManagement sessionManagement) {
        return new MageNative_Login$10$$Lambda$1(sessionManagement);
    }

    /**
     * The token is read through getaccesstoken only when define runs, not at construction, so it
     * reflects what the session holds while the query is being built.
     */
    public void define(Storefront.QueryRootQuery query) {
        MageNative_Login$10._lambda$onResponse$1(this.arg$1, query);
    }
}

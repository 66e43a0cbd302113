/*
 * Wraps one CustomerAccessTokenCreateInput as a Storefront.MutationQueryDefinition whose define
 * passes that input and the mutation query to MageNative_Login._lambda$customerlogin$3.
 */
package com.symezo.hub.MageNative_Customer;

import com.shopify.buy3.Storefront;

final class MageNative_Login$$Lambda$1 implements Storefront.MutationQueryDefinition {
    private final Storefront.CustomerAccessTokenCreateInput arg$1;

    private MageNative_Login$$Lambda$1(Storefront.CustomerAccessTokenCreateInput input) {
        this.arg$1 = input;
    }

    /**
     * Each call builds a new wrapper, so every definition carries its own input.
     */
    public static Storefront.MutationQueryDefinition lambdaFactory$(Storefront.CustomerAccessTokenCreateInput input) {
        return new MageNative_Login$$Lambda$1(input);
    }

    public void define(Storefront.MutationQuery query) {
        MageNative_Login._lambda$customerlogin$3(this.arg$1, query);
    }
}

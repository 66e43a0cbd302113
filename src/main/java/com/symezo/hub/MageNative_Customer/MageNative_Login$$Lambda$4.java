/*
 * Wraps one CustomerAccessTokenCreateInput as a Storefront.MutationQueryDefinition whose define
 * passes that input and the mutation query to MageNative_Login._lambda$customerlogin_fbgoogle$7.
 */
package com.symezo.hub.MageNative_Customer;

import com.shopify.buy3.Storefront;

final class MageNative_Login$$Lambda$4 implements Storefront.MutationQueryDefinition {
    private final Storefront.CustomerAccessTokenCreateInput arg$1;

    private MageNative_Login$$Lambda$4(Storefront.CustomerAccessTokenCreateInput input) {
        this.arg$1 = input;
    }

    /**
     * A new wrapper is built per call, so each definition keeps the input it was given.
     */
    public static Storefront.MutationQueryDefinition lambdaFactory$(Storefront.CustomerAccessTokenCreateInput input) {
        return new MageNative_Login$$Lambda$4(input);
    }

    public void define(Storefront.MutationQuery query) {
        MageNative_Login._lambda$customerlogin_fbgoogle$7(this.arg$1, query);
    }
}

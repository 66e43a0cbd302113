/*
 * Wraps one CustomerCreateInput as a Storefront.MutationQueryDefinition whose define passes that
 * input and the mutation query to MageNative_Login._lambda$createcustomer$14.
 */
package com.symezo.hub.MageNative_Customer;

import com.shopify.buy3.Storefront;

final class MageNative_Login$$Lambda$6 implements Storefront.MutationQueryDefinition {
    private final Storefront.CustomerCreateInput arg$1;

    private MageNative_Login$$Lambda$6(Storefront.CustomerCreateInput input) {
        this.arg$1 = input;
    }

    /**
     * A new wrapper is built on every call, so separate definitions never share an input.
     */
    public static Storefront.MutationQueryDefinition lambdaFactory$(Storefront.CustomerCreateInput input) {
        return new MageNative_Login$$Lambda$6(input);
    }

    public void define(Storefront.MutationQuery query) {
        MageNative_Login._lambda$createcustomer$14(this.arg$1, query);
    }
}

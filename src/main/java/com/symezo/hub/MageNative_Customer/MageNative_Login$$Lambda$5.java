/*
 * Wraps one email string as a Storefront.MutationQueryDefinition whose define passes it and the
 * mutation query to MageNative_Login._lambda$forgotpassword$10.
 */
package com.symezo.hub.MageNative_Customer;

import com.shopify.buy3.Storefront;

final class MageNative_Login$$Lambda$5 implements Storefront.MutationQueryDefinition {
    private final String arg$1;

    private MageNative_Login$$Lambda$5(String email) {
        this.arg$1 = email;
    }

    /**
     * Each call creates a fresh wrapper that holds that call's email.
     */
    public static Storefront.MutationQueryDefinition lambdaFactory$(String email) {
        return new MageNative_Login$$Lambda$5(email);
    }

    public void define(Storefront.MutationQuery query) {
        MageNative_Login._lambda$forgotpassword$10(this.arg$1, query);
    }
}

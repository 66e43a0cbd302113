package com.symezo.hub.MageNative_Customer;

import com.shopify.buy3.Storefront;

/**
 * Stateless customer-query definition kept as one shared instance; lambdaFactory$ always returns
 * it, and define forwards to lambda$null$0 of $5, which selects first name, email and last name.
 */
final class MageNative_Login$5$$Lambda$2 implements Storefront.CustomerQueryDefinition {
    private static final MageNative_Login$5$$Lambda$2 instance = new MageNative_Login$5$$Lambda$2();

    private MageNative_Login$5$$Lambda$2() {
    }

    public static Storefront.CustomerQueryDefinition lambdaFactory$() {
        return instance;
    }

    public void define(Storefront.CustomerQuery customerQuery) {
        MageNative_Login$5.lambda$null$0(customerQuery);
    }
}

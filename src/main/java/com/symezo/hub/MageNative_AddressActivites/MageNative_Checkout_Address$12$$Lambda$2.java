/*
 * Hands the Storefront query builder a checkout-customer-associate payload definition without
 * allocating on each call, by returning one preloaded object whose define delegates to a static
 * helper.
 */
package com.symezo.hub.MageNative_AddressActivites;

import com.shopify.buy3.Storefront;

/**
 * Captures nothing, so one instance is shared; define forwards the checkout-customer-associate
 * payload query to MageNative_Checkout_Address$12._lambda$null$39.
 */
final class MageNative_Checkout_Address$12$$Lambda$2 implements Storefront.CheckoutCustomerAssociatePayloadQueryDefinition {
    private static final MageNative_Checkout_Address$12$$Lambda$2 instance = new MageNative_Checkout_Address$12$$Lambda$2();

    /**
     * Private, so lambdaFactory$ is the only way to obtain an instance.
     */
    private MageNative_Checkout_Address$12$$Lambda$2() {
    }

    public static Storefront.CheckoutCustomerAssociatePayloadQueryDefinition lambdaFactory$() {
        return instance;
    }

    /**
     * The payload query passes through unchanged; which fields it selects is decided entirely by
     * _lambda$null$39.
     */
    public void define(Storefront.CheckoutCustomerAssociatePayloadQuery checkoutCustomerAssociatePayloadQuery) {
        MageNative_Checkout_Address$12._lambda$null$39(checkoutCustomerAssociatePayloadQuery);
    }
}

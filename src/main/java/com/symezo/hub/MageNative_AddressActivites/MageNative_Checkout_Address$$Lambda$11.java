/*
 * Holds one shared CheckoutCreatePayloadQueryDefinition whose define step passes the
 * checkout-create payload builder to MageNative_Checkout_Address._lambda$null$35.
 */
package com.symezo.hub.MageNative_AddressActivites;

import com.shopify.buy3.Storefront;

final class MageNative_Checkout_Address$$Lambda$11 implements Storefront.CheckoutCreatePayloadQueryDefinition {
    private static final MageNative_Checkout_Address$$Lambda$11 instance = new MageNative_Checkout_Address$$Lambda$11();

    private MageNative_Checkout_Address$$Lambda$11() {
    }

    public static Storefront.CheckoutCreatePayloadQueryDefinition lambdaFactory$() {
        return instance;
    }

    /**
     * Adds nothing itself, so anything selected on the payload in this call comes from the static
     * method it calls.
     */
    public void define(Storefront.CheckoutCreatePayloadQuery checkoutCreatePayloadQuery) {
        MageNative_Checkout_Address._lambda$null$35(checkoutCreatePayloadQuery);
    }
}

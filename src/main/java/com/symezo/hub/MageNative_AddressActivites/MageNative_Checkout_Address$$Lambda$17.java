/*
 * Holds one shared MailingAddressEdgeQueryDefinition that forwards each address-edge selection
 * builder to MageNative_Checkout_Address._lambda$null$29.
 */
package com.symezo.hub.MageNative_AddressActivites;

import com.shopify.buy3.Storefront;

final class MageNative_Checkout_Address$$Lambda$17 implements Storefront.MailingAddressEdgeQueryDefinition {
    private static final MageNative_Checkout_Address$$Lambda$17 instance = new MageNative_Checkout_Address$$Lambda$17();

    private MageNative_Checkout_Address$$Lambda$17() {
    }

    /**
     * Returns the same object on every call, built once when the class is loaded, and it holds no
     * per-query data.
     */
    public static Storefront.MailingAddressEdgeQueryDefinition lambdaFactory$() {
        return instance;
    }

    public void define(Storefront.MailingAddressEdgeQuery mailingAddressEdgeQuery) {
        MageNative_Checkout_Address._lambda$null$29(mailingAddressEdgeQuery);
    }
}

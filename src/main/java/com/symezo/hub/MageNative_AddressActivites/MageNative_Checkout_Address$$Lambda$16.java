/*
 * Holds one shared MailingAddressConnectionQueryDefinition whose define step passes the
 * address-connection builder to MageNative_Checkout_Address._lambda$null$30.
 */
package com.symezo.hub.MageNative_AddressActivites;

import com.shopify.buy3.Storefront;

final class MageNative_Checkout_Address$$Lambda$16 implements Storefront.MailingAddressConnectionQueryDefinition {
    private static final MageNative_Checkout_Address$$Lambda$16 instance = new MageNative_Checkout_Address$$Lambda$16();

    private MageNative_Checkout_Address$$Lambda$16() {
    }

    public static Storefront.MailingAddressConnectionQueryDefinition lambdaFactory$() {
        return instance;
    }

    /**
     * The parameter is named queryRoot, but it receives the address-connection builder, not the
     * root query.
     */
    public void define(Storefront.MailingAddressConnectionQuery queryRoot) {
        MageNative_Checkout_Address._lambda$null$30(queryRoot);
    }
}

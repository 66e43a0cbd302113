/*
 * Holds one shared MailingAddressQueryDefinition that hands the mailing-address selection builder
 * to MageNative_Checkout_Address._lambda$null$28.
 */
package com.symezo.hub.MageNative_AddressActivites;

import com.shopify.buy3.Storefront;

final class MageNative_Checkout_Address$$Lambda$18 implements Storefront.MailingAddressQueryDefinition {
    private static final MageNative_Checkout_Address$$Lambda$18 instance = new MageNative_Checkout_Address$$Lambda$18();

    private MageNative_Checkout_Address$$Lambda$18() {
    }

    /**
     * The shared instance has no fields, so any number of queries can reuse it.
     */
    public static Storefront.MailingAddressQueryDefinition lambdaFactory$() {
        return instance;
    }

    public void define(Storefront.MailingAddressQuery mailingAddressQuery) {
        MageNative_Checkout_Address._lambda$null$28(mailingAddressQuery);
    }
}

/*
 * Holds one shared MailingAddressQueryDefinition whose define step hands the address selection
 * builder to MageNative_Checkout_Address._lambda$null$41.
 */
package com.symezo.hub.MageNative_AddressActivites;

import com.shopify.buy3.Storefront;

final class MageNative_Checkout_Address$$Lambda$9 implements Storefront.MailingAddressQueryDefinition {
    private static final MageNative_Checkout_Address$$Lambda$9 instance = new MageNative_Checkout_Address$$Lambda$9();

    private MageNative_Checkout_Address$$Lambda$9() {
    }

    /**
     * One instance, made at class load, serves every caller.
     */
    public static Storefront.MailingAddressQueryDefinition lambdaFactory$() {
        return instance;
    }

    public void define(Storefront.MailingAddressQuery address) {
        MageNative_Checkout_Address._lambda$null$41(address);
    }
}

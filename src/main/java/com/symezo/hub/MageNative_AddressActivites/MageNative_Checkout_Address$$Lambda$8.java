/*
 * Holds one shared CustomerAddressCreatePayloadQueryDefinition that forwards the address-create
 * payload builder to MageNative_Checkout_Address._lambda$null$43.
 */
package com.symezo.hub.MageNative_AddressActivites;

import com.shopify.buy3.Storefront;

final class MageNative_Checkout_Address$$Lambda$8 implements Storefront.CustomerAddressCreatePayloadQueryDefinition {
    private static final MageNative_Checkout_Address$$Lambda$8 instance = new MageNative_Checkout_Address$$Lambda$8();

    private MageNative_Checkout_Address$$Lambda$8() {
    }

    public static Storefront.CustomerAddressCreatePayloadQueryDefinition lambdaFactory$() {
        return instance;
    }

    /**
     * The builder arrives under the parameter name Addressts and goes to the static method as it
     * is.
     */
    public void define(Storefront.CustomerAddressCreatePayloadQuery Addressts) {
        MageNative_Checkout_Address._lambda$null$43(Addressts);
    }
}

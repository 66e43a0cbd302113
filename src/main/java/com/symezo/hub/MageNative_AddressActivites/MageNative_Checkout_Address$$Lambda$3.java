/*
 * Wraps a MailingAddressInput in a MutationQueryDefinition whose define step calls
 * MageNative_Checkout_Address._lambda$addaddress$44 with that address and the mutation builder.
 */
package com.symezo.hub.MageNative_AddressActivites;

import com.shopify.buy3.Storefront;

final class MageNative_Checkout_Address$$Lambda$3 implements Storefront.MutationQueryDefinition {
    /**
     * Holds the reference given to lambdaFactory$, and that same reference reaches the static
     * method each time define runs.
     */
    private final Storefront.MailingAddressInput address;

    private MageNative_Checkout_Address$$Lambda$3(Storefront.MailingAddressInput address) {
        this.address = address;
    }

    public static Storefront.MutationQueryDefinition lambdaFactory$(Storefront.MailingAddressInput address) {
        return new MageNative_Checkout_Address$$Lambda$3(address);
    }

    public void define(Storefront.MutationQuery mutationQuery) {
        MageNative_Checkout_Address._lambda$addaddress$44(this.address, mutationQuery);
    }
}

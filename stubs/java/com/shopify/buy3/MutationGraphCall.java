// Stand-in for Shopify's Buy SDK (com.shopify.buy3), which no registry serves: only what the app calls.
package com.shopify.buy3;

/** A call for a mutation; returned by GraphClient.mutateGraph. */
public interface MutationGraphCall extends GraphCall<Storefront.Mutation> {
}

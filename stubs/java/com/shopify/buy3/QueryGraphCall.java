// Stand-in for Shopify's Buy SDK (com.shopify.buy3), which no registry serves: only what the app calls.
package com.shopify.buy3;

/** A call for a query; returned by GraphClient.queryGraph. */
public interface QueryGraphCall extends GraphCall<Storefront.QueryRoot> {
}

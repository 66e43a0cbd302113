/*
 * Supplies one shared Storefront.ProductEdgeQueryDefinition whose define step hands each
 * product-edge query builder to a static method of MageNative_Product_List_Fragment.
 */
package com.symezo.hub.MageNative_ProductActivities;

import com.shopify.buy3.Storefront;

final class ProductEdgeQueryDefinition implements Storefront.ProductEdgeQueryDefinition {
    private final static ProductEdgeQueryDefinition instance = new ProductEdgeQueryDefinition();

    private ProductEdgeQueryDefinition() {}

    public static Storefront.ProductEdgeQueryDefinition create() {
        return instance;
    }

    @Override
    public void define(Storefront.ProductEdgeQuery _queryBuilder) {
        // The builder is passed through unchanged, so every field selection for the edge comes
        // from the fragment's method.
        MageNative_Product_List_Fragment._lambda$null$27(_queryBuilder);
    }
}

/*
 * Supplies one shared Storefront.ProductQueryDefinition whose define step hands each product query
 * builder to a static method of MageNative_Product_List_Fragment.
 */
package com.symezo.hub.MageNative_ProductActivities;

import com.shopify.buy3.Storefront;

final class ProductQueryDefinition implements Storefront.ProductQueryDefinition {
    private final static ProductQueryDefinition instance = new ProductQueryDefinition();

    private ProductQueryDefinition() {}

    public static Storefront.ProductQueryDefinition create() {
        // The single instance is safe to reuse because it holds no fields of its own.
        return instance;
    }

    @Override
    public void define(Storefront.ProductQuery _queryBuilder) {
        MageNative_Product_List_Fragment._lambda$null$26(_queryBuilder);
    }
}

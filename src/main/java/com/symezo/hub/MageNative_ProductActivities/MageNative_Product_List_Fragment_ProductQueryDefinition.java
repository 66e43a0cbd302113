/*
 * Supplies MageNative_Product_List_Fragment._lambda$null$297 wherever the Storefront query builder
 * expects a product query definition, passing each product query to it.
 */
package com.symezo.hub.MageNative_ProductActivities;

import com.shopify.buy3.Storefront;

final class MageNative_Product_List_Fragment_ProductQueryDefinition implements Storefront.ProductQueryDefinition {

    private static final MageNative_Product_List_Fragment_ProductQueryDefinition instance = new MageNative_Product_List_Fragment_ProductQueryDefinition();

    /**
     * With the constructor private, create is the only way to get one, and it always returns the
     * same instance.
     */
    private MageNative_Product_List_Fragment_ProductQueryDefinition() {
    }

    public static Storefront.ProductQueryDefinition create() {
        return instance;
    }

    @Override
    public void define(Storefront.ProductQuery query) {
        MageNative_Product_List_Fragment._lambda$null$297(query);
    }
}

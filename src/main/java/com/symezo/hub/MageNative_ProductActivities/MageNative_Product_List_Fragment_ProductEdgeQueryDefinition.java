/*
 * Wraps MageNative_Product_List_Fragment._lambda$null$298 as a Storefront product-edge query
 * definition, handing each product-edge query it receives straight to that fragment method.
 */
package com.symezo.hub.MageNative_ProductActivities;

import com.shopify.buy3.Storefront;

final class MageNative_Product_List_Fragment_ProductEdgeQueryDefinition implements Storefront.ProductEdgeQueryDefinition {

    /**
     * create returns this same instance every time, and define reads no fields, so reusing it
     * across queries changes nothing.
     */
    private static final MageNative_Product_List_Fragment_ProductEdgeQueryDefinition instance = new MageNative_Product_List_Fragment_ProductEdgeQueryDefinition();

    private MageNative_Product_List_Fragment_ProductEdgeQueryDefinition() {
    }

    public static Storefront.ProductEdgeQueryDefinition create() {
        return instance;
    }

    @Override
    public void define(Storefront.ProductEdgeQuery query) {
        MageNative_Product_List_Fragment._lambda$null$298(query);
    }
}

/*
 * Adapts a static method of MageNative_Product_List_Fragment to the Storefront page-info query
 * callback, so the page-info query is built by _lambda$null$288 in that fragment.
 */
package com.symezo.hub.MageNative_ProductActivities;

import com.shopify.buy3.Storefront;

final class MageNative_Product_List_Fragment_PageInfoQueryDefinition implements Storefront.PageInfoQueryDefinition {

    /**
     * The one shared instance is enough because define keeps no state between calls.
     */
    private static final MageNative_Product_List_Fragment_PageInfoQueryDefinition instance = new MageNative_Product_List_Fragment_PageInfoQueryDefinition();

    private MageNative_Product_List_Fragment_PageInfoQueryDefinition() {
    }

    public static Storefront.PageInfoQueryDefinition create() {
        return instance;
    }

    @Override
    public void define(Storefront.PageInfoQuery query) {
        MageNative_Product_List_Fragment._lambda$null$288(query);
    }
}

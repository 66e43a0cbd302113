/*
 * Supplies one shared Storefront.PageInfoQueryDefinition whose define step hands the page-info
 * query builder to a static method of MageNative_Product_List_Fragment.
 */
package com.symezo.hub.MageNative_ProductActivities;

import com.shopify.buy3.Storefront;

final class PageInfoQueryDefinition implements Storefront.PageInfoQueryDefinition {
    private final static PageInfoQueryDefinition instance = new PageInfoQueryDefinition();

    private PageInfoQueryDefinition() {}

    public static Storefront.PageInfoQueryDefinition create() {
        // Every call returns the same eagerly built instance, since the class keeps no state.
        return instance;
    }

    @Override
    public void define(Storefront.PageInfoQuery _queryBuilder) {
        MageNative_Product_List_Fragment._lambda$null$17(_queryBuilder);
    }
}

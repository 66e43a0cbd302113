package com.symezo.hub.MageNative_Activities;

import android.content.Context;

import com.shopify.buy3.GraphClient;
import com.symezo.hub.MageNative_SessionActivities.MageNative_Storetype_Session;
import com.symezo.hub.R;

/**
 * Builds the Storefront API client: the shop in R.string.shopify_url with its storefront access
 * token, or for an "instantdemo" store the shop URL and token saved by the configure page.
 */
public class MageNative_Create_Graphclient {
    Context context;

    public MageNative_Create_Graphclient(Context context) {
        this.context = context;
    }

    public GraphClient getGraphClient() {
        MageNative_Storetype_Session storetype = new MageNative_Storetype_Session(context);
        String domain = context.getResources().getString(R.string.shopify_url);
        String token = context.getResources().getString(R.string.storefront_access_token);
        if (storetype.pref.getString("storetype", "").equals("instantdemo")) {
            domain = storetype.pref.getString("edt_shop_url", "");
            token = storetype.pref.getString("edt_access_token", "");
        }
        return GraphClient.builder(context).shopDomain(domain).accessToken(token).build();
    }
}

package com.symezo.hub.MageNative_SessionActivities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The store the app shows: firstTime, option, storetype ("demo" / "instantdemo"), and for an
 * instantdemo store edt_shop_url and edt_access_token.
 */
public class MageNative_Storetype_Session {
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;

    public MageNative_Storetype_Session(Context context) {
        pref = context.getSharedPreferences("MageNative_Storetype_Session", Context.MODE_PRIVATE);
        editor = pref.edit();
    }
}

package com.symezo.hub.MageNative_SessionActivities;

import android.content.Context;

import com.symezo.hub.MageNative_Activities.MageNative_Save_Current_Date;

/**
 * The store the app shows: firstTime, option, storetype ("demo" / "instantdemo"), and for an
 * instantdemo store edt_shop_url and edt_access_token.
 */
public class MageNative_Storetype_Session extends MageNative_Save_Current_Date {
    public MageNative_Storetype_Session(Context context) {
        super(context, "MageNative_Storetype_Session");
    }
}

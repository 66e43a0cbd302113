package com.symezo.hub.MageNative_Activities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences holding the app's run state ("runApp") from the status check.
 */
public class MageNative_Save_Current_Date {
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;

    public MageNative_Save_Current_Date(Context context) {
        pref = context.getSharedPreferences("MageNative_Save_Current_Date", Context.MODE_PRIVATE);
        editor = pref.edit();
    }
}

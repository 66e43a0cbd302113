package com.symezo.hub.MageNative_Activities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences holding the app's run state ("runApp") from the status check; the base of the app's
 * other preference holders, each over its own file.
 */
public class MageNative_Save_Current_Date {
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;

    public MageNative_Save_Current_Date(Context context) {
        this(context, "MageNative_Save_Current_Date");
    }

    protected MageNative_Save_Current_Date(Context context, String name) {
        pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = pref.edit();
    }
}

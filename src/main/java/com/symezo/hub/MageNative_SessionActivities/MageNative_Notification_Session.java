package com.symezo.hub.MageNative_SessionActivities;

import android.content.Context;
import android.content.SharedPreferences;

public class MageNative_Notification_Session {
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;

    public MageNative_Notification_Session(Context context) {
        pref = context.getSharedPreferences("MageNative_Notification_Session", Context.MODE_PRIVATE);
        editor = pref.edit();
    }
}

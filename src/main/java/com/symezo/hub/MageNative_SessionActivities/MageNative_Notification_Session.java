/*
 * A MageNative_Save_Current_Date opened under the name "MageNative_Notification_Session"; it adds
 * no members of its own.
 */
package com.symezo.hub.MageNative_SessionActivities;

import android.content.Context;

import com.symezo.hub.MageNative_Activities.MageNative_Save_Current_Date;

public class MageNative_Notification_Session extends MageNative_Save_Current_Date {
    public MageNative_Notification_Session(Context context) {
        super(context, "MageNative_Notification_Session");
    }
}

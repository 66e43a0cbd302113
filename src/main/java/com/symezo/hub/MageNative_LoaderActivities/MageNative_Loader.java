package com.symezo.hub.MageNative_LoaderActivities;

import android.app.ProgressDialog;
import android.content.Context;

import com.symezo.hub.R;

/**
 * The progress dialog shown while a request runs.
 */
public class MageNative_Loader extends ProgressDialog {
    public MageNative_Loader(Context context) {
        super(context);
        setMessage(context.getResources().getString(R.string.loader_message));
    }
}

/*
 * Toasts the succesfullLogin string; $5$2 posts it after an add_id other than "user" leads to home
 * with the task cleared and the login finished.
 */
package com.symezo.hub.MageNative_Customer;

import android.widget.Toast;

import com.symezo.hub.R;

class MageNative_Login$5$2$3 implements Runnable {
    final MageNative_Login$5$2 queryCallback;

    MageNative_Login$5$2$3(MageNative_Login$5$2 queryCallback) {
        this.queryCallback = queryCallback;
    }

    public void run() {
        Toast.makeText(this.queryCallback.callback.activity, this.queryCallback.callback.activity.getResources().getString(R.string.succesfullLogin), Toast.LENGTH_SHORT).show();
    }
}

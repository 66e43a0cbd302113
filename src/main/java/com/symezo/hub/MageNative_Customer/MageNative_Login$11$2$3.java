/*
 * Toasts the succesfullLogin string, posted on the customer-query path where add_id is present but
 * not "user", after home was started with the task cleared.
 */
package com.symezo.hub.MageNative_Customer;

import android.widget.Toast;

import com.symezo.hub.R;

class MageNative_Login$11$2$3 implements Runnable {
    final MageNative_Login$11$2 queryCallback;

    MageNative_Login$11$2$3(MageNative_Login$11$2 queryCallback) {
        this.queryCallback = queryCallback;
    }

    public void run() {
        Toast.makeText(this.queryCallback.callback.activity, this.queryCallback.callback.activity.getResources().getString(R.string.succesfullLogin), Toast.LENGTH_SHORT).show();
    }
}

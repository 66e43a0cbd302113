/*
 * Toasts the succesfullLogin string, posted by the customer-query callback on the "user" checkout
 * path after finish() was already called on the login activity.
 */
package com.symezo.hub.MageNative_Customer;

import android.widget.Toast;

import com.symezo.hub.R;

class MageNative_Login$11$2$2 implements Runnable {
    final MageNative_Login$11$2 queryCallback;

    MageNative_Login$11$2$2(MageNative_Login$11$2 queryCallback) {
        this.queryCallback = queryCallback;
    }

    public void run() {
        Toast.makeText(this.queryCallback.callback.activity, this.queryCallback.callback.activity.getResources().getString(R.string.succesfullLogin), Toast.LENGTH_SHORT).show();
    }
}

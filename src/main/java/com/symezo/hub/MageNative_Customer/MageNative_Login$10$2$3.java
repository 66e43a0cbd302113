/*
 * A Runnable that shows the successful-login toast on the UI thread after a login where add_id is
 * set to anything other than "user".
 */
package com.symezo.hub.MageNative_Customer;

import android.widget.Toast;

import com.symezo.hub.R;

class MageNative_Login$10$2$3 implements Runnable {
    final MageNative_Login$10$2 queryCallback;

    MageNative_Login$10$2$3(MageNative_Login$10$2 queryCallback) {
        this.queryCallback = queryCallback;
    }

    public void run() {
        // The toast is built from the R.string.succesfullLogin resource, using the finishing
        // activity as context.
        Toast.makeText(this.queryCallback.callback.activity, this.queryCallback.callback.activity.getResources().getString(R.string.succesfullLogin), Toast.LENGTH_SHORT).show();
    }
}

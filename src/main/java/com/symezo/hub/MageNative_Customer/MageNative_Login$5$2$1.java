/*
 * Posted by $5$2 when the customer query returns errors: toasts the joined, trimmed messages and
 * empties the password field so the user retypes it.
 */
package com.symezo.hub.MageNative_Customer;

import android.widget.Toast;

class MageNative_Login$5$2$1 implements Runnable {
    final MageNative_Login$5$2 queryCallback;
    final String finalhasErr;

    MageNative_Login$5$2$1(MageNative_Login$5$2 queryCallback, String message) {
        this.queryCallback = queryCallback;
        this.finalhasErr = message;
    }

    public void run() {
        Toast.makeText(this.queryCallback.callback.activity, this.finalhasErr, Toast.LENGTH_SHORT).show();
        this.queryCallback.callback.activity.edt_password.setText("");
    }
}

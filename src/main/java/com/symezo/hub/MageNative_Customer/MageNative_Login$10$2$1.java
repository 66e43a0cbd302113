/*
 * A Runnable posted to the UI thread when the follow-up customer query returns errors; it shows
 * the joined error text and empties the password field.
 */
package com.symezo.hub.MageNative_Customer;

import android.widget.Toast;

class MageNative_Login$10$2$1 implements Runnable {
    final String finalhasErr;
    final MageNative_Login$10$2 queryCallback;

    MageNative_Login$10$2$1(MageNative_Login$10$2 queryCallback, String message) {
        this.queryCallback = queryCallback;
        this.finalhasErr = message;
    }

    public void run() {
        // The activity is reached through two hops, from the query callback to the mutation
        // callback that owns it.
        Toast.makeText(this.queryCallback.callback.activity, this.finalhasErr, Toast.LENGTH_SHORT).show();
        this.queryCallback.callback.activity.edt_password.setText("");
    }
}

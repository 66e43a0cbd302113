/*
 * A Runnable posted to the UI thread after a failed login response; it shows the collected error
 * text and empties the password field.
 */
package com.symezo.hub.MageNative_Customer;

import android.widget.Toast;

class MageNative_Login$10$1 implements Runnable {
    final String finalhasErr;
    final MageNative_Login$10 callback;

    MageNative_Login$10$1(MageNative_Login$10 callback, String message) {
        this.callback = callback;
        this.finalhasErr = message;
    }

    public void run() {
        Toast.makeText(this.callback.activity, this.finalhasErr, Toast.LENGTH_SHORT).show();
        // Emptying the field means a failed password is never left filled in for the next attempt.
        this.callback.activity.edt_password.setText("");
    }
}

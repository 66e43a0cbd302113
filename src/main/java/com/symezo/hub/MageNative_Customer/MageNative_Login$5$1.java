/*
 * UI-thread runnable holding a $5 callback and a message; it toasts the message and clears the
 * password field of that callback's login activity.
 */
package com.symezo.hub.MageNative_Customer;

import android.widget.Toast;

class MageNative_Login$5$1 implements Runnable {
    final MageNative_Login$5 callback;
    final String finalhasErr;

    MageNative_Login$5$1(MageNative_Login$5 callback, String message) {
        this.callback = callback;
        this.finalhasErr = message;
    }

    public void run() {
        Toast.makeText(this.callback.activity, this.finalhasErr, Toast.LENGTH_SHORT).show();
        this.callback.activity.edt_password.setText("");
    }
}

/*
 * Toasts the given error text, closes the loader and makes sendemail clickable again so the
 * request can be retried.
 */
package com.symezo.hub.MageNative_Customer;

import android.widget.Toast;

class MageNative_Login$6$1 implements Runnable {
    final MageNative_Login$6 callback;
    final String finalhasErr;

    MageNative_Login$6$1(MageNative_Login$6 callback, String message) {
        this.callback = callback;
        this.finalhasErr = message;
    }

    public void run() {
        Toast.makeText(this.callback.activity, this.finalhasErr, Toast.LENGTH_SHORT).show();
        this.callback.activity.circular_loader.dismiss();
        this.callback.activity.sendemail.setClickable(true);
    }
}

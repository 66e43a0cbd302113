/*
 * Shows the text passed in as finalUser_errors, dismisses the loader and re-enables sendemail,
 * doing the same steps as $6$1 with a different message.
 */
package com.symezo.hub.MageNative_Customer;

import android.widget.Toast;

class MageNative_Login$6$2 implements Runnable {
    final MageNative_Login$6 callback;
    final String finalUser_errors;

    MageNative_Login$6$2(MageNative_Login$6 callback, String message) {
        this.callback = callback;
        this.finalUser_errors = message;
    }

    public void run() {
        Toast.makeText(this.callback.activity, this.finalUser_errors, Toast.LENGTH_SHORT).show();
        this.callback.activity.circular_loader.dismiss();
        this.callback.activity.sendemail.setClickable(true);
    }
}

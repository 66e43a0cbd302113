package com.symezo.hub.MageNative_AddressActivites;

import android.widget.Toast;

class MageNative_Checkout_Address$12$2 implements Runnable {
    final MageNative_Checkout_Address$12 callback;
    final String finalErr;

    MageNative_Checkout_Address$12$2(MageNative_Checkout_Address$12 callback, String message) {
        this.callback = callback;
        this.finalErr = message;
    }

    public void run() {
        // Shows finalErr briefly, since 0 is Toast.LENGTH_SHORT, using the activity behind
        // callback.activity as the Context.
        Toast.makeText(this.callback.activity, this.finalErr, Toast.LENGTH_SHORT).show();
    }
}

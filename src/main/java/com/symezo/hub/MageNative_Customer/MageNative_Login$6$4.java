package com.symezo.hub.MageNative_Customer;

/**
 * Failure path: closes the loader and re-enables sendemail; it shows no message.
 */
class MageNative_Login$6$4 implements Runnable {
    final MageNative_Login$6 callback;

    MageNative_Login$6$4(MageNative_Login$6 callback) {
        this.callback = callback;
    }

    public void run() {
        this.callback.activity.circular_loader.dismiss();
        this.callback.activity.sendemail.setClickable(true);
    }
}

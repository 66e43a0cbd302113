package com.symezo.hub.MageNative_Customer;

/**
 * Re-enables sendemail only; it neither closes the loader nor shows a message.
 */
class MageNative_Login$6$4 implements Runnable {
    final MageNative_Login$6 callback;

    MageNative_Login$6$4(MageNative_Login$6 callback) {
        this.callback = callback;
    }

    public void run() {
        this.callback.activity.sendemail.setClickable(true);
    }
}

/*
 * Packages an error message with the enclosing callback, so a short toast can be shown whenever
 * run is executed.
 */
package com.symezo.hub.MageNative_AddressActivites;

import android.widget.Toast;

class MageNative_Checkout_Address$12$1 implements Runnable {
    final MageNative_Checkout_Address$12 callback;
    final String finalHasErr;

    /**
     * Both values are fixed here; run reads them unchanged, so the toast shows exactly this
     * message.
     */
    MageNative_Checkout_Address$12$1(MageNative_Checkout_Address$12 callback, String message) {
        this.callback = callback;
        this.finalHasErr = message;
    }

    public void run() {
        // The activity reached through callback.activity supplies the Context the toast needs.
        Toast.makeText(this.callback.activity, this.finalHasErr, Toast.LENGTH_SHORT).show();
    }
}

package com.symezo.hub.MageNative_Customer;

import android.widget.Toast;

class MageNative_Login$10$1 implements Runnable {
    final String val$finalhasErr;
    final MageNative_Login$10 this$1;

    MageNative_Login$10$1(MageNative_Login$10 this$1, String message) {
        this.this$1 = this$1;
        this.val$finalhasErr = message;
    }

    public void run() {
        Toast.makeText(this.this$1.this$0, this.val$finalhasErr, Toast.LENGTH_SHORT).show();
        this.this$1.this$0.edt_password.setText("");
    }
}

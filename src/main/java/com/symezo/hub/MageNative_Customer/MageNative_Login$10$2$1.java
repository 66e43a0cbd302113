package com.symezo.hub.MageNative_Customer;

import android.widget.Toast;

class MageNative_Login$10$2$1 implements Runnable {
    final String val$finalhasErr;
    final MageNative_Login$10$2 this$2;

    MageNative_Login$10$2$1(MageNative_Login$10$2 this$2, String message) {
        this.this$2 = this$2;
        this.val$finalhasErr = message;
    }

    public void run() {
        Toast.makeText(this.this$2.this$1.this$0, this.val$finalhasErr, Toast.LENGTH_SHORT).show();
        this.this$2.this$1.this$0.edt_password.setText("");
    }
}

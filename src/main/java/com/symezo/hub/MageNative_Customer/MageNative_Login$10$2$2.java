package com.symezo.hub.MageNative_Customer;

import android.widget.Toast;

import com.symezo.hub.R;

class MageNative_Login$10$2$2 implements Runnable {
    final MageNative_Login$10$2 this$2;

    MageNative_Login$10$2$2(MageNative_Login$10$2 this$2) {
        this.this$2 = this$2;
    }

    public void run() {
        Toast.makeText(this.this$2.this$1.this$0, this.this$2.this$1.this$0.getResources().getString(R.string.succesfullLogin), Toast.LENGTH_SHORT).show();
    }
}

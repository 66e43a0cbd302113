/*
 * On success, closes the loader, toasts the msgsent string and opens a new login screen. It leaves
 * sendemail unclickable and does not finish the current activity, so that activity stays beneath
 * the new one.
 */
package com.symezo.hub.MageNative_Customer;

import android.content.Intent;
import android.widget.Toast;

import com.symezo.hub.R;

class MageNative_Login$6$3 implements Runnable {
    final MageNative_Login$6 callback;

    MageNative_Login$6$3(MageNative_Login$6 callback) {
        this.callback = callback;
    }

    public void run() {
        this.callback.activity.circular_loader.dismiss();
        Intent i = new Intent(this.callback.activity, MageNative_Login.class);
        // "false" is neither null nor "user", so in $11$2 and $5$2 a later login from this screen
        // routes to home.
        i.putExtra("add_id", "false");
        Toast.makeText(this.callback.activity, "" + this.callback.activity.getResources().getString(R.string.msgsent), Toast.LENGTH_SHORT).show();
        this.callback.activity.startActivity(i);
        this.callback.activity.overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
    }
}

package com.symezo.hub.MageNative_Customer;

import android.widget.Toast;

import com.symezo.hub.R;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

class MageNative_Login$10$3 implements Runnable {
    final GraphResponse val$response;
    final MageNative_Login$10 this$1;

    MageNative_Login$10$3(MageNative_Login$10 this$1, GraphResponse response) {
        this.this$1 = this$1;
        this.val$response = response;
    }

    public void run() {
        String error_mess = "";
        String s = error_mess + ((Storefront.UserError) ((Storefront.Mutation) this.val$response.data()).getCustomerAccessTokenCreate().getUserErrors().get(0)).getMessage();
        this.this$1.this$0.edt_username.setError(this.this$1.this$0.getResources().getString(R.string.incorrectemail));
        this.this$1.this$0.edt_password.setText("");
        Toast.makeText(this.this$1.this$0, s, Toast.LENGTH_SHORT).show();
    }
}

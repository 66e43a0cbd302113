/*
 * A Runnable posted to the UI thread when the access-token mutation succeeds at the GraphQL level
 * but returns user errors. It marks the username field with the incorrect-email message, clears
 * the password and toasts the first user-error message.
 */
package com.symezo.hub.MageNative_Customer;

import android.widget.Toast;

import com.symezo.hub.R;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

class MageNative_Login$10$3 implements Runnable {
    final GraphResponse<Storefront.Mutation> response;
    final MageNative_Login$10 callback;

    MageNative_Login$10$3(MageNative_Login$10 callback, GraphResponse<Storefront.Mutation> response) {
        this.callback = callback;
        this.response = response;
    }

    public void run() {
        // get(0) is safe only because MageNative_Login$10 posts this Runnable only when the
        // user-error list is non-empty.
        String error_mess = this.response.data().getCustomerAccessTokenCreate().getUserErrors().get(0).getMessage();
        this.callback.activity.edt_username.setError(this.callback.activity.getResources().getString(R.string.incorrectemail));
        this.callback.activity.edt_password.setText("");
        Toast.makeText(this.callback.activity, error_mess, Toast.LENGTH_SHORT).show();
    }
}

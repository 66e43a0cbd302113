/*
 * Posted for rejected credentials: takes the first user error's message from the mutation
 * response, sets the incorrectemail error on the username field, clears the password and toasts
 * that message.
 */
package com.symezo.hub.MageNative_Customer;

import android.widget.Toast;

import com.symezo.hub.R;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

class MageNative_Login$5$3 implements Runnable {
    final MageNative_Login$5 callback;
    final GraphResponse<Storefront.Mutation> response;

    MageNative_Login$5$3(MageNative_Login$5 callback, GraphResponse<Storefront.Mutation> graphResponse) {
        this.callback = callback;
        this.response = graphResponse;
    }

    public void run() {
        // get(0) throws if the user-error list is empty, so this must only be posted when at least
        // one user error exists.
        String error_mess = this.response.data().getCustomerAccessTokenCreate().getUserErrors().get(0).getMessage();
        this.callback.activity.edt_username.setError(this.callback.activity.getResources().getString(R.string.incorrectemail));
        this.callback.activity.edt_password.setText("");
        Toast.makeText(this.callback.activity, error_mess, Toast.LENGTH_SHORT).show();
    }
}

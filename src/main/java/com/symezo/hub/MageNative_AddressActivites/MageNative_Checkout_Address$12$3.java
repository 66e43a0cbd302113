/*
 * Handles the result of a mutation that reads checkoutCustomerAssociate. GraphQL errors, and then
 * user errors, are logged and stop processing, and only a result with neither opens
 * MageNative_Web_View on the checkout's web URL. The activity used to start that screen comes from
 * the enclosing MageNative_Checkout_Address$12 object. A network failure is only logged.
 */
package com.symezo.hub.MageNative_AddressActivites;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;
import com.symezo.hub.MageNative_Activities.MageNative_Web_View;
import com.symezo.hub.R;

import java.util.List;

class MageNative_Checkout_Address$12$3 implements GraphCall.Callback<Storefront.Mutation> {
    /**
     * Gives access to callback.activity, which serves as the Context for the Intent and for
     * starting the screen.
     */
    final MageNative_Checkout_Address$12 callback;

    MageNative_Checkout_Address$12$3(MageNative_Checkout_Address$12 callback) {
        this.callback = callback;
    }

    public void onResponse(@NonNull GraphResponse<Storefront.Mutation> response) {
        // This check runs first, so response data is read only when the request itself returned no
        // errors.
        if (response.hasErrors()) {
            Log.e("ERROR", "hasErrors" + response.formatErrorMessage());
            for (com.shopify.graphql.support.Error error : response.errors()) {
                Log.e("ERROR", "hasErrors" + error.message());
                Log.e("ERROR", "hasErrors" + error.line());
                Log.e("ERROR", "hasErrors" + error.column());
            }
            return;
        }
        List<Storefront.UserError> userErrors = response.data().getCheckoutCustomerAssociate().getUserErrors();
        // An empty list means success, while any entry has its message and field logged and ends
        // processing before navigation.
        if (userErrors.size() > 0) {
            for (Storefront.UserError userError : userErrors) {
                Log.e("USERerrors", "" + userError.getMessage());
                Log.e("USERerrors", "" + userError.getField());
            }
            return;
        }
        Storefront.Checkout checkout = response.data().getCheckoutCustomerAssociate().getCheckout();
        Log.i("Responsedata", "WebUrl" + checkout.getWebUrl());
        Log.i("Responsedata", "Id" + checkout.getId());
        Intent webIntent = new Intent(this.callback.activity, MageNative_Web_View.class);
        // The checkout URL reaches the web screen as the "link" extra of the intent.
        webIntent.putExtra("link", checkout.getWebUrl());
        this.callback.activity.startActivity(webIntent);
        this.callback.activity.overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
    }

    /**
     * No message is shown to the user, and the failure only reaches the log.
     */
    public void onFailure(@NonNull GraphError error) {
        Log.e("ERROR", "Network Failure", error);
    }
}

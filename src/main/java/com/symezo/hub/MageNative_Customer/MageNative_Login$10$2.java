/*
 * Handles the customer query sent once an access token has been stored. If the response has
 * GraphQL errors, their messages are joined and shown, and the name is not saved. Otherwise the
 * first and last name are saved, and the intent extra add_id decides where to go: "user" opens the
 * checkout address screen, any other value opens a cleared home task with a success toast, and no
 * extra opens the home task without a toast. Each route finishes the login activity. On a
 * transport failure, only the password field is cleared.
 */
package com.symezo.hub.MageNative_Customer;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.symezo.hub.MageNative_Activities.MageNative_Home_Page;
import com.symezo.hub.MageNative_AddressActivites.MageNative_Checkout_Address;
import com.symezo.hub.R;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

class MageNative_Login$10$2 implements GraphCall.Callback<Storefront.QueryRoot> {
    final MageNative_Login$10 callback;

    MageNative_Login$10$2(MageNative_Login$10 callback) {
        this.callback = callback;
    }

    public void onResponse(@NonNull GraphResponse<Storefront.QueryRoot> response) {
        if (response.hasErrors()) {
            String hasErr = "";
            // Messages are joined with no separator, so "Bad " and "input " become "Bad input "
            // before trimming.
            for (com.shopify.graphql.support.Error error : response.errors()) {
                hasErr = hasErr + error.message();
                Log.e("ERROR", "hasErrors" + error.message());
            }
            String finalhasErr = hasErr.trim();
            // When the joined text is blank after trimming, nothing is shown, and the method still
            // returns before saving the name.
            if (finalhasErr.length() != 0) {
                this.callback.activity.runOnUiThread(new MageNative_Login$10$2$1(this, finalhasErr));
                return;
            }
            return;
        }
        // This branch assumes data() and getCustomer() are present; the saved name then comes from
        // the fields that MageNative_Login$10._lambda$null$0 selected.
        this.callback.sessionManagement.saveName(response.data().getCustomer().getFirstName(), response.data().getCustomer().getLastName());
        // getStringExtra returns null when add_id is absent, and this check keeps the equals call
        // below from being made on null.
        if (this.callback.activity.getIntent().getStringExtra("add_id") != null) {
            if (this.callback.activity.getIntent().getStringExtra("add_id").equals("user")) {
                Intent intent = new Intent(this.callback.activity, MageNative_Checkout_Address.class);
                // The target screen receives "old_user", which separates this path from the plain
                // "user" value that the login screen was given.
                intent.putExtra("add_id", "old_user");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.callback.activity.startActivity(intent);
                this.callback.activity.overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                this.callback.activity.finish();
                this.callback.activity.runOnUiThread(new MageNative_Login$10$2$2(this));
            } else {
                Intent mainIntent = new Intent(this.callback.activity, MageNative_Home_Page.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.callback.activity.startActivity(mainIntent);
                this.callback.activity.overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                this.callback.activity.finish();
                this.callback.activity.runOnUiThread(new MageNative_Login$10$2$3(this));
            }
        } else {
            Intent mainIntent2 = new Intent(this.callback.activity, MageNative_Home_Page.class);
            mainIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.callback.activity.startActivity(mainIntent2);
            this.callback.activity.overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
            this.callback.activity.finish();
        }
    }

    /**
     * A transport failure leaves the session's token and credentials saved by MageNative_Login$10,
     * and only the password field is cleared on the UI thread.
     */
    public void onFailure(@NonNull GraphError error) {
        Log.i("ERROR1 Failed execute", "" + error);
        this.callback.activity.runOnUiThread(() -> this.callback.activity.edt_password.setText(""));
    }
}

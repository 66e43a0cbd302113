/*
 * Handles the customer query of the $5 flow. Errors with non-blank text post $5$2$1; a failure
 * only clears the password on the UI thread. On success the customer's first and last name are
 * saved in the $5 session, then the add_id extra of the login intent picks the route. "user" opens
 * checkout address as "old_user" and keeps the back stack, while other values open home with the
 * task cleared; each of these finishes the login and posts a success toast. Unlike $11$2, a
 * missing add_id only logs and leaves the user on the login screen.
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

import java.util.List;

class MageNative_Login$5$2 implements GraphCall.Callback<Storefront.QueryRoot> {
    final MageNative_Login$5 callback;

    MageNative_Login$5$2(MageNative_Login$5 callback) {
        this.callback = callback;
    }

    public void onFailure(@NonNull GraphError error) {
        Log.i("ERROR1 Failed execute", "" + error);
        this.callback.activity.runOnUiThread(() -> this.callback.activity.edt_password.setText(""));
    }

    public void onResponse(@NonNull GraphResponse<Storefront.QueryRoot> response) {
        if (response.hasErrors()) {
            String finalhasErr;
            List<com.shopify.graphql.support.Error> errors = response.errors();
            String hasErr = "";
            for (com.shopify.graphql.support.Error error : errors) {
                hasErr = hasErr + error.message();
                Log.e("ERROR", "hasErrors" + error.message());
            }
            // Joined without separators and trimmed; blank-only messages give an empty string and
            // the method returns silently.
            finalhasErr = hasErr.trim();
            if (finalhasErr.length() != 0) {
                this.callback.activity.runOnUiThread(new MageNative_Login$5$2$1(this, finalhasErr));
                return;
            }
            return;
        }
        this.callback.sessionManagement.saveName(response.data().getCustomer().getFirstName(), response.data().getCustomer().getLastName());
        Intent i;
        // getStringExtra yields null when add_id is absent; checking it first keeps equals from
        // throwing.
        if (this.callback.activity.getIntent().getStringExtra("add_id") != null) {
            if (this.callback.activity.getIntent().getStringExtra("add_id").equals("user")) {
                i = new Intent(this.callback.activity, MageNative_Checkout_Address.class);
                i.putExtra("add_id", "old_user");
                // NEW_TASK alone, so the back stack is kept.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.callback.activity.startActivity(i);
                this.callback.activity.overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                this.callback.activity.finish();
                this.callback.activity.runOnUiThread(new MageNative_Login$5$2$2(this));
            } else {
                i = new Intent(this.callback.activity, MageNative_Home_Page.class);
                // With CLEAR_TASK, home becomes the only activity in the task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.callback.activity.startActivity(i);
                this.callback.activity.overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                this.callback.activity.finish();
                this.callback.activity.runOnUiThread(new MageNative_Login$5$2$3(this));
            }
        } else {
            // No navigation and no toast in this case, although the names were already saved.
            Log.i("login ", "Add_id null");
        }
    }
}

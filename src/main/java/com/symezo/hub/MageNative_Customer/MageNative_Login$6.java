/*
 * Handles the reply to a customer password-recovery mutation for the login screen. GraphQL errors
 * are joined and, if any text is left after trimming, a runnable is posted to the UI thread.
 * Otherwise the mutation's user errors are joined one per line and posted, and with no user errors
 * a third runnable is posted instead. A network failure is logged and a fourth runnable is posted.
 * Each result reaches the screen through activity.runOnUiThread.
 */
package com.symezo.hub.MageNative_Customer;

import android.support.annotation.NonNull;
import android.util.Log;

import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;

import java.util.List;

/**
 * Callback of the customerRecover mutation (forgot-password dialog): errors and user errors are
 * shown, a known e-mail gets msgsent and a new login screen; the UI work is posted as $6$1..$6$4.
 */
class MageNative_Login$6 implements GraphCall.Callback<com.shopify.buy3.Storefront.Mutation> {
    /**
     * The login screen whose loader and runOnUiThread the callback uses.
     */
    final MageNative_Login activity;

    MageNative_Login$6(MageNative_Login activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull GraphResponse<com.shopify.buy3.Storefront.Mutation> response) {
        if (response.hasErrors()) {
            List<com.shopify.graphql.support.Error> errors = response.errors();
            // Messages are joined with no separator, and if all of them are blank the trimmed
            // string is empty and nothing is posted.
            String haserr = "";
            for (com.shopify.graphql.support.Error error : errors) {
                haserr = haserr + error.message();
                Log.e("ERROR", "hasErrors" + error.message());
            }
            final String finalhasErr = haserr.trim();
            if (finalhasErr.length() != 0) {
                activity.runOnUiThread(new MageNative_Login$6$1(this, finalhasErr));
            }
        } else {
            String user_errors = "";
            List<com.shopify.buy3.Storefront.UserError> errors = response.data().getCustomerRecover().getUserErrors();
            if (errors.size() > 0) {
                // For user errors the loader is dismissed here, before the message is posted.
                activity.circular_loader.dismiss();
                for (com.shopify.buy3.Storefront.UserError error : errors) {
                    user_errors = user_errors + error.getMessage() + "\n";
                }
                final String finalUser_errors = user_errors;
                activity.runOnUiThread(new MageNative_Login$6$2(this, finalUser_errors));
            } else {
                activity.runOnUiThread(new MageNative_Login$6$3(this));
            }
        }
    }

    @Override
    public void onFailure(
            @NonNull GraphError error) {
        Log.e("ERROR1", "Failed to execute query", error);
        activity.runOnUiThread(new MageNative_Login$6$4(this));
    }
}

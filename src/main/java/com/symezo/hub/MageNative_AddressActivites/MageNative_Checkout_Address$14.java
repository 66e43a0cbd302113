/*
 * Processes the checkout-create reply for a customer who is always treated as signed in, so no
 * guest check is made. It dismisses the loader and shows GraphQL or user errors as short toasts.
 * On success it stores the token cut from the checkout web URL. It then always sends the
 * customer-associate mutation, built by the static helpers in the $12 callback. Only a clean
 * association reply opens the account login page in MageNative_Web_View, carrying the checkout
 * path and the session's email and password.
 */
package com.symezo.hub.MageNative_AddressActivites;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.MutationGraphCall;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Error;
import com.symezo.hub.MageNative_Activities.MageNative_MainActivity;
import com.symezo.hub.MageNative_Activities.MageNative_Web_View;
import com.symezo.hub.MageNative_NavigationActivities.MageNative_NavigationActivity;
import com.symezo.hub.R;

import java.util.List;

class MageNative_Checkout_Address$14 implements GraphCall.Callback<Storefront.Mutation> {
    final MageNative_Checkout_Address activity;
    final GraphClient graphClient;

    MageNative_Checkout_Address$14( MageNative_Checkout_Address activity, GraphClient graphClient) {
        this.activity = activity;
        this.graphClient = graphClient;
    }

    public void onResponse(@NonNull GraphResponse<Storefront.Mutation> response) {
        // Closed first, so no return path below leaves the loader showing.
        this.activity.loader.dismiss();
        if (response.hasErrors()) {
            List<Error> errors = response.errors();
            String haserr = "";
            for (Error error : errors) {
                // Messages are concatenated with no separator before trimming.
                haserr = haserr + error.message();
                Log.e("ERROR", "hasErrors" + error.message());
            }
            final String finalhasErr = haserr.trim();
            // A toast appears only when the joined text is non-blank; the method still returns in
            // either case.
            if (finalhasErr.length() != 0) {
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(activity, finalhasErr, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return;
        }
        List<Storefront.UserError> errors = response.data().getCheckoutCreate().getUserErrors();
        if (errors.size() > 0) {
            String err = "";
            for (Storefront.UserError error : errors) {
                Log.e("USERerrors", "" + error.getMessage());
                // Same joining as above, so two user errors "X" and "Y" produce the toast text
                // "XY".
                err = err + error.getMessage();
            }
            final String finalErr = err.trim();
            if (finalErr.length() != 0) {
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(activity, finalErr, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return;
        }
        final Storefront.Checkout checkout = response.data().getCheckoutCreate().getCheckout();
        Log.i("CheckoutId", ":" + checkout.getId());
        String link = checkout.getWebUrl();
        String[] datavalue = link.split("/");
        // Takes the last path segment, cuts it at the first "key", and the next line drops one
        // trailing character, so "abc123?key=xyz" becomes "abc123".
        String valueid = datavalue[datavalue.length - 1].split("key")[0];
        MageNative_MainActivity.chekouttoken = valueid.substring(0, valueid.length() - 1);
        // The association is sent unconditionally, which requires loginSession to hold an access
        // token.
        Storefront.MutationQuery query = Storefront.mutation(MageNative_Checkout_Address$12$$Lambda$1.lambdaFactory$(checkout));
        MutationGraphCall call2 = graphClient.mutateGraph(query);
        call2.enqueue(new GraphCall.Callback<Storefront.Mutation>() {

            // response is final because the error runnable below reads it after this method
            // returns.
            public void onResponse(@NonNull final GraphResponse<Storefront.Mutation> response) {
                if (response.hasErrors()) {
                    Log.e("ERROR", "hasErrors" + response.formatErrorMessage());
                    List<Error> errors = response.errors();
                    for (Error error : errors) {
                        Log.e("ERROR", "hasErrors" + error.message());
                        Log.e("ERROR", "hasErrors" + error.line());
                        Log.e("ERROR", "hasErrors" + error.column());
                    }
                    // The formatted GraphQL error is shown as a toast with no empty check, unlike
                    // the create path.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity, response.formatErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                List<Storefront.UserError> errors = response.data().getCheckoutCustomerAssociate().getUserErrors();
                if (errors.size() > 0) {
                    String err = "";
                    for (Storefront.UserError error : errors) {
                        Log.e("USERerrors", "" + error.getMessage());
                        Log.e("USERerrors", "" + error.getField());
                        err = err + error.getMessage();
                    }
                    final String finalErr = err.trim();
                    // Posted even when the joined user-error text trims to empty.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity, finalErr, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                Storefront.Checkout checkout = response.data().getCheckoutCustomerAssociate().getCheckout();
                Log.i("Responsedata", "WebUrl" + checkout.getWebUrl());
                Log.i("Responsedata", "Id" + checkout.getId());
                String checkouturl = ("https://" + activity.getResources().getString(R.string.shopify_url)).concat("/account/login");
                Intent intent = new Intent(activity, MageNative_Web_View.class);
                intent.putExtra("link", checkouturl);
                // Removing the store's scheme and host leaves the checkout path relative; a URL on
                // another host passes through unchanged.
                intent.putExtra("checkout_url", checkout.getWebUrl().replace("https://" + activity.getResources().getString(R.string.shopify_url), ""));
                intent.putExtra("form_type", "customer_login");
                intent.putExtra("customer[email]", MageNative_NavigationActivity.loginSession.getemail());
                intent.putExtra("customer[password]", MageNative_NavigationActivity.loginSession.getpassword());
                // Opened only after a successful association, with a slide-in-from-right
                // transition.
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
            }

            public void onFailure(@NonNull GraphError error) {
                activity.failure(error);
            }
        });
    }

    /**
     * Transport failure of the create call is handed to the activity's failure method.
     */
    public void onFailure(@NonNull GraphError error) {
        this.activity.failure(error);
    }
}

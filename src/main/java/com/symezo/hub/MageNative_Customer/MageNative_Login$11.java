/*
 * Callback for the customer access-token mutation of the login screen. It dismisses the loader
 * first, then branches. GraphQL errors post $11$1 with the joined messages. An empty user-error
 * list leads to saving the token, its expiry and the user details, then enqueuing a customer query
 * answered by $11$2. User errors post $11$3 and may jump to checkout address. A failure dismisses
 * the loader and toasts the error. The session object is shared with $11$2, which stores the
 * customer's names in it.
 */
package com.symezo.hub.MageNative_Customer;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.symezo.hub.MageNative_AddressActivites.MageNative_Checkout_Address;
import com.symezo.hub.MageNative_SessionActivities.MageNative_SessionManagement;
import com.symezo.hub.R;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.QueryGraphCall;
import com.shopify.buy3.Storefront;

import java.util.List;

class MageNative_Login$11 implements GraphCall.Callback<Storefront.Mutation> {
    final GraphClient graphClient;
    final MageNative_Login activity;
    final MageNative_SessionManagement sessionManagement;

    MageNative_Login$11(MageNative_Login activity, MageNative_SessionManagement mageNative_SessionManagement, GraphClient graphClient) {
        this.activity = activity;
        this.sessionManagement = mageNative_SessionManagement;
        this.graphClient = graphClient;
    }

    public void onResponse(@NonNull GraphResponse<Storefront.Mutation> response) {
        // Called directly rather than through runOnUiThread like the other view changes here, and
        // before any branch, so every response closes the loader.
        activity.circular_loader.dismiss();
        if (response.hasErrors()) {
            String finalhasErr;
            List<com.shopify.graphql.support.Error> errors = response.errors();
            String hasErr = "";
            for (com.shopify.graphql.support.Error error : errors) {
                hasErr = hasErr + error.message();
                Log.e("ERROR", "hasErrors" + error.message());
            }
            finalhasErr = hasErr.trim();
            // If all messages are blank the trimmed text is empty and nothing is shown, though the
            // loader is already gone.
            if (finalhasErr.length() != 0) {
                activity.runOnUiThread(new MageNative_Login$11$1(this, finalhasErr));
                return;
            }
            return;
        }
        QueryGraphCall call;
        // An empty user-error list means the credentials were accepted; the token and its expiry
        // are read from the same payload.
        if (response.data().getCustomerAccessTokenCreate().getUserErrors().size() == 0) {
            Log.i("ERROR56", "" + response.data().getCustomerAccessTokenCreate().getCustomerAccessToken().getExpiresAt());
            sessionManagement.saveaccesstoken(response.data().getCustomerAccessTokenCreate().getCustomerAccessToken().getAccessToken());
            sessionManagement.saveexpireaccesstoken(response.data().getCustomerAccessTokenCreate().getCustomerAccessToken().getExpiresAt().toString());
            // The password stored is the fixed literal shown, not what the user typed.
            this.sessionManagement.saveUserDetails(activity.customeremail, "YOUR_SOCIAL_LOGIN_PASSWORD");
            call = this.graphClient.queryGraph(Storefront.query(MageNative_Login$11$$Lambda$1.lambdaFactory$(this.sessionManagement)));
            // The reply goes to $11$2, which saves the names and leaves this screen.
            call.enqueue(new MageNative_Login$11$2(this));
        } else {
            Log.i("message", "" + response.data().getCustomerAccessTokenCreate().getUserErrors().get(0).getMessage());
            // $11$3 reads get(0), which this branch guarantees exists; the navigation check below
            // runs at once, without waiting for that runnable.
            activity.runOnUiThread(new MageNative_Login$11$3(this, response));
            // A rejected login goes on to checkout address as "old_user" only when add_id is "user"
            // and a customer is signed in, as the cart decides. Otherwise the login screen stays.
            if (activity.getIntent().hasExtra("add_id") && activity.getIntent().getExtras().getString("add_id").equals("user") && sessionManagement.islogin()) {
                Intent i1 = new Intent(activity, MageNative_Checkout_Address.class);
                i1.putExtra("add_id", "old_user");
                i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(i1);
                activity.overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                activity.finish();
            }
        }
    }

    // Queries the customer that belongs to the saved access token.
    static void _lambda$onResponse$1(MageNative_SessionManagement mageNative_SessionManagement, Storefront.QueryRootQuery querydef) {
        // Reads the access token from the session at the moment the query is defined; the field
        // selection is supplied by the $$Lambda$2 factory.
        querydef.customer(mageNative_SessionManagement.getaccesstoken(), MageNative_Login$11$$Lambda$2.lambdaFactory$());
    }

    static void _lambda$null$0(Storefront.CustomerQuery queryfetch) {
        // Selects first name, email and last name; $11$2 only reads the two names.
        queryfetch.firstName().email().lastName();
    }

    /**
     * Dismisses the loader and shows the failure's message; the password is not cleared here.
     */
    public void onFailure(@NonNull GraphError error) {
        Log.i("ERROR Failed execute", "" + error);
        // The loader is dismissed here as well, since onResponse does not run on failure.
        activity.runOnUiThread(() -> {
            activity.circular_loader.dismiss();
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        });
    }
}

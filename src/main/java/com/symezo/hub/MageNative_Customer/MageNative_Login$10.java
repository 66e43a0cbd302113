/*
 * Handles the response to the customer access-token mutation started by MageNative_Login. GraphQL
 * errors are joined and shown through MageNative_Login$10$1. An empty user-error list means
 * success: the token, its expiry and the typed credentials are saved into the shared
 * MageNative_SessionManagement, and a customer query is then enqueued whose result
 * MageNative_Login$10$2 handles. A non-empty user-error list is handed to MageNative_Login$10$3.
 * The activity, session and GraphClient are held so these follow-up steps can use them.
 */
package com.symezo.hub.MageNative_Customer;

import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.symezo.hub.MageNative_SessionActivities.MageNative_SessionManagement;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

class MageNative_Login$10 implements GraphCall.Callback<Storefront.Mutation> {
    final GraphClient graphClient;
    final MageNative_Login activity;
    final MageNative_SessionManagement sessionManagement;

    MageNative_Login$10(MageNative_Login activity, MageNative_SessionManagement sessionManagement, GraphClient graphClient) {
        this.activity = activity;
        this.sessionManagement = sessionManagement;
        this.graphClient = graphClient;
    }

    public void onResponse(@NonNull GraphResponse<Storefront.Mutation> response) {
        // The loader is dismissed first, so every outcome below ends with it closed, including the
        // case where blank error text shows nothing.
        this.activity.circular_loader.dismiss();
        if (response.hasErrors()) {
            String hasErr = "";
            for (com.shopify.graphql.support.Error error : response.errors()) {
                hasErr = hasErr + error.message();
                Log.e("ERROR", "hasErrors" + error.message());
            }
            // Messages are concatenated without separators and trimmed; for example, "Invalid" and
            // " token " give "Invalid token".
            String finalhasErr = hasErr.trim();
            if (finalhasErr.length() != 0) {
                this.activity.runOnUiThread(new MageNative_Login$10$1(this, finalhasErr));
            }
        } else if (response.data().getCustomerAccessTokenCreate().getUserErrors().size() == 0) {
            Log.i("ERROR56", "" + response.data().getCustomerAccessTokenCreate().getCustomerAccessToken().getExpiresAt());
            // The token and expiry are saved before the query is built, because
            // MageNative_Login$10._lambda$onResponse$1 reads the token back through
            // getaccesstoken.
            this.sessionManagement.saveaccesstoken(response.data().getCustomerAccessTokenCreate().getCustomerAccessToken().getAccessToken());
            this.sessionManagement.saveexpireaccesstoken(response.data().getCustomerAccessTokenCreate().getCustomerAccessToken().getExpiresAt().toString());
            // The activity's username and password fields are stored in the session only after a
            // token has been granted.
            this.sessionManagement.saveUserDetails(this.activity.username, this.activity.password);
            // The second call is chained from this callback, so it starts only after the mutation
            // has completed.
            this.graphClient.queryGraph(Storefront.query(MageNative_Login$10$$Lambda$1.lambdaFactory$(this.sessionManagement))).enqueue(new MageNative_Login$10$2(this));
        } else {
            // Only the first user error is logged here and later shown to the user.
            Log.i("message", "" + response.data().getCustomerAccessTokenCreate().getUserErrors().get(0).getMessage());
            this.activity.runOnUiThread(new MageNative_Login$10$3(this, response));
        }
    }

    /**
     * Asks the query root for the customer identified by the token that the session currently
     * holds.
     */
    static void _lambda$onResponse$1(MageNative_SessionManagement sessionManagement, Storefront.QueryRootQuery queryRootQuery) {
        queryRootQuery.customer(sessionManagement.getaccesstoken(), MageNative_Login$10$$Lambda$2.lambdaFactory$());
    }

    static void _lambda$null$0(Storefront.CustomerQuery customerQuery) {
        // Selects only first name, email and last name; MageNative_Login$10$2 reads the first and
        // last name.
        customerQuery.firstName().email().lastName();
    }

    public void onFailure(@NonNull GraphError error) {
        Log.i("ERROR Failed execute", "" + error);
        // Both UI steps run on the main thread, so the loader is closed and the failure message
        // appears together.
        this.activity.runOnUiThread(() -> {
            this.activity.circular_loader.dismiss();
            Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        });
    }
}

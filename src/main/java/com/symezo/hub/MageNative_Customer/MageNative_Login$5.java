package com.symezo.hub.MageNative_Customer;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.shopify.buy3.Storefront;
import com.symezo.hub.MageNative_SessionActivities.MageNative_SessionManagement;

/**
 * Facebook login result handler. Cancel and error are ignored, so the user sees nothing.
 * The session and the customer query below serve the $5$ pieces (a token callback of this name).
 */
class MageNative_Login$5 implements FacebookCallback<LoginResult> {
    final MageNative_Login activity;
    final MageNative_SessionManagement sessionManagement;

    MageNative_Login$5(MageNative_Login activity) {
        this.activity = activity;
        this.sessionManagement = new MageNative_SessionManagement(activity);
    }

    static void lambda$onResponse$1(MageNative_SessionManagement sessionManagement, Storefront.QueryRootQuery query) {
        query.customer(sessionManagement.getaccesstoken(), MageNative_Login$5$$Lambda$2.lambdaFactory$());
    }

    static void lambda$null$0(Storefront.CustomerQuery query) {
        query.firstName().email().lastName();
    }

    public void onSuccess(LoginResult loginResult) {
        // RequestData runs only with a current token; the Facebook session is then logged out
        // straight away.
        if (AccessToken.getCurrentAccessToken() != null) {
            this.activity.RequestData();
            LoginManager.getInstance().logOut();
        }
    }

    public void onCancel() {
    }

    public void onError(FacebookException error) {
    }
}

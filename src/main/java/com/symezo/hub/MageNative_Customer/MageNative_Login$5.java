package com.symezo.hub.MageNative_Customer;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * Facebook login result handler. Cancel and error are ignored, so the user sees nothing.
 */
class MageNative_Login$5 implements FacebookCallback<LoginResult> {
    final MageNative_Login activity;

    MageNative_Login$5(MageNative_Login activity) {
        this.activity = activity;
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

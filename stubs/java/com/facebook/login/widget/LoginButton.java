// Stand-in for the Facebook Login SDK (sign-in, not rebuilt): only what the app calls.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

/** A plain button: clicking it starts no login, so a registered callback is never called. */
public class LoginButton extends Button {
    public LoginButton(Context c) { super(c); init(); }
    public LoginButton(Context c, AttributeSet a) { super(c, a); init(); }
    public LoginButton(Context c, AttributeSet a, int s) { super(c, a, s); init(); }
    private void init() {
        if (getText().length() == 0) setText("Log in with Facebook");
    }
    public void setReadPermissions(String... permissions) {}
    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {}
}

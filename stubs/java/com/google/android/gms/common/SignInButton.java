// Stand-in for Google Sign-In / Play services (not rebuilt): only what the app calls.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import com.google.android.gms.common.api.Scope;

/** A plain button: clicking it signs no one in. */
public class SignInButton extends Button {
    public static final int SIZE_STANDARD = 0;
    public SignInButton(Context c) { super(c); init(); }
    public SignInButton(Context c, AttributeSet a) { super(c, a); init(); }
    public SignInButton(Context c, AttributeSet a, int s) { super(c, a, s); init(); }
    private void init() {
        if (getText().length() == 0) setText("Sign in with Google");
    }
    public void setSize(int size) {}
    public void setScopes(Scope[] scopes) {}
}

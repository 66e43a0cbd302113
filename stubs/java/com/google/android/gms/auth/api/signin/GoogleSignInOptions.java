// Stand-in for Google Sign-In / Play services (not rebuilt): only what the app calls.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);
    private final boolean email;
    private GoogleSignInOptions(boolean email) { this.email = email; }
    public Scope[] getScopeArray() {
        Scope[] s = {new Scope("openid"), new Scope("profile"), new Scope("email")};
        return email ? s : new Scope[] {s[0], s[1]};
    }
    public static class Builder {
        private boolean email;
        public Builder(GoogleSignInOptions base) { email = base.email; }
        public Builder requestEmail() { email = true; return this; }
        public GoogleSignInOptions build() { return new GoogleSignInOptions(email); }
    }
}

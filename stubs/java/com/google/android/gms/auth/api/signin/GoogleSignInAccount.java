// Stand-in for Google Sign-In / Play services (not rebuilt): only what the app calls.
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

public class GoogleSignInAccount implements Serializable {
    /** Intent extra key (Serializable) under which a result intent carries the account. */
    public static final String EXTRA_ACCOUNT = "com.google.android.gms.auth.api.signin.EXTRA_ACCOUNT";
    private static final long serialVersionUID = 1L;
    private final String email, displayName, givenName, familyName;
    public GoogleSignInAccount(String email, String displayName, String givenName, String familyName) {
        this.email = email; this.displayName = displayName; this.givenName = givenName; this.familyName = familyName;
    }
    public String getEmail() { return email; }
    public String getDisplayName() { return displayName; }
    public String getGivenName() { return givenName; }
    public String getFamilyName() { return familyName; }
}

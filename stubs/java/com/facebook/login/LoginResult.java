// Stand-in for the Facebook Login SDK (sign-in, not rebuilt): only what the app calls.
package com.facebook.login;

import com.facebook.AccessToken;
import java.util.Set;

public class LoginResult {
    private final AccessToken token;
    private final Set<String> granted, denied;
    public LoginResult(AccessToken token, Set<String> granted, Set<String> denied) {
        this.token = token; this.granted = granted; this.denied = denied;
    }
    public AccessToken getAccessToken() { return token; }
    public Set<String> getRecentlyGrantedPermissions() { return granted; }
    public Set<String> getRecentlyDeniedPermissions() { return denied; }
}

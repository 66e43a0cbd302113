// Stand-in for the Facebook Login SDK (sign-in, not rebuilt): only what the app calls; no one is signed in unless a caller sets the current AccessToken.
package com.facebook;

import org.json.JSONObject;

public class AccessToken {
    private static AccessToken current;
    private final String token, userId, applicationId;
    private final JSONObject profile;
    /** profile: the user's Graph data (keys like id, name, email, first_name, last_name). */
    public AccessToken(String token, String userId, String applicationId, JSONObject profile) {
        this.token = token; this.userId = userId; this.applicationId = applicationId;
        this.profile = profile;
    }
    public static AccessToken getCurrentAccessToken() { return current; }
    public static void setCurrentAccessToken(AccessToken t) { current = t; }
    public String getToken() { return token; }
    public String getUserId() { return userId; }
    public String getApplicationId() { return applicationId; }
    public JSONObject getProfile() { return profile; }
}

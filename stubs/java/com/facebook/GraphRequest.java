// Stand-in for the Facebook Login SDK (sign-in, not rebuilt): only what the app calls.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONException;
import org.json.JSONObject;

/** A "me" request answered on the main looper from the token's profile, cut to the requested fields; no network. */
public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters;
    private GraphRequest(AccessToken t, GraphJSONObjectCallback c) { token = t; callback = c; }
    public static GraphRequest newMeRequest(AccessToken t, GraphJSONObjectCallback c) { return new GraphRequest(t, c); }
    public void setParameters(Bundle parameters) { this.parameters = parameters; }
    public void executeAsync() {
        final JSONObject json = answer();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onCompleted(json, new GraphResponse(json));
            }
        });
    }
    private JSONObject answer() {
        String fields = parameters.getString("fields");
        try {
            return new JSONObject(token.getProfile(), fields.replace(" ", "").split(","));
        } catch (JSONException e) {
            return null;
        }
    }
}

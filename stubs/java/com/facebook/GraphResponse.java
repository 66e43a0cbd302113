// Stand-in for the Facebook Login SDK (sign-in, not rebuilt): only what the app calls.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject json;
    public GraphResponse(JSONObject json) { this.json = json; }
    public JSONObject getJSONObject() { return json; }
}

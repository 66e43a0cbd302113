// Stand-in for Google Analytics (not rebuilt): only what the app calls; sends nothing.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    final String trackingId;
    private String screenName;
    private Map<String, String> lastHit;
    Tracker(String trackingId) { this.trackingId = trackingId; }
    public void setScreenName(String name) { screenName = name; }
    public void send(Map<String, String> hit) { lastHit = new HashMap<String, String>(hit); }
}

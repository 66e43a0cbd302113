// Stand-in for Google Analytics (not rebuilt): only what the app calls; sends nothing.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> m = new HashMap<String, String>();
            m.put("hitType", "screenview");
            return m;
        }
    }
}

package com.symezo.hub.MageNative_Activities;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.symezo.hub.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's Application: state shared by the screens and the analytics tracker.
 */
public class MageNative_MyApplication extends Application {
    // The category menus JSON fetched by MageNative_MainActivity.
    public static String categories = "";
    // Whether the signed-in customer has placed any order (MageNative_MainActivity).
    public static boolean is_orderplaced;
    // Product lists already fetched, by collection key.
    public static HashMap<String, ArrayList<MageNative_Subcat_data_model>> products = new HashMap<>();
    private Tracker mTracker;

    /**
     * Gets the default Tracker for this Application, created on first use.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getResources().getString(R.string.ga_trackingId));
        }
        return mTracker;
    }
}

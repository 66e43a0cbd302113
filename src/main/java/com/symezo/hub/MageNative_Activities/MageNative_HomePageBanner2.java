package com.symezo.hub.MageNative_Activities;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The pager of the home page's "middle" additional banners; pages as in MageNative_HomePageBanner.
 */
public class MageNative_HomePageBanner2 extends MageNative_HomePageBanner {

    public MageNative_HomePageBanner2(FragmentManager fm, Context context, ArrayList<HashMap<String, String>> banners) {
        super(fm, context, banners);
    }
}

package com.symezo.hub.MageNative_Activities;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class MageNative_FontSetting {
    // font is a file name in assets/fonts, e.g. "Roboto-Bold.ttf"
    public void setFontforTextviews(TextView textView, String font, Context context) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
    }
}

package com.symezo.hub.MageNative_Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.symezo.hub.R;

/**
 * Shown when the status check stops the app: it says that the app has expired.
 */
public class MageNative_Expired_Page extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magenative_expired_page);
    }
}

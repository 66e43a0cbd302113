/*
 * Offers two choices. The demo button stores storetype demo with option selected and restarts the
 * app. The own-store button opens the configure page. Nothing is saved if the user only opens the
 * configure page and backs out.
 */
package com.symezo.hub.MageNative_IntantDemoActivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.symezo.hub.MageNative_Activities.MageNative_Error_Page;
import com.symezo.hub.MageNative_SessionActivities.MageNative_Storetype_Session;
import com.symezo.hub.R;

/**
 * First run of an unpaid build: the demo store, or the user's own store (configure page).
 */
public class MageNative_StoreSelection extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magenative_store_selection);
        findViewById(R.id.MageNative_demo_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MageNative_Storetype_Session storetype = new MageNative_Storetype_Session(MageNative_StoreSelection.this);
                storetype.editor.putString("storetype", "demo");
                storetype.editor.putString("option", "selected");
                // Committed synchronously before the restart so the new store type is already
                // stored when the app starts again.
                storetype.editor.commit();
                MageNative_Error_Page.restartApp(MageNative_StoreSelection.this);
            }
        });
        findViewById(R.id.MageNative_own_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so pressing back on the configure page returns
                // here.
                startActivity(new Intent(MageNative_StoreSelection.this, MageNative_Configure_Page.class));
                overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
            }
        });
    }
}

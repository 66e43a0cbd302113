/*
 * Inflates the empty-orders layout into the navigation frame and wires its continue-shopping
 * button to the home page.
 */
package com.symezo.hub.MageNative_OrderActivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.symezo.hub.MageNative_Activities.MageNative_Home_Page;
import com.symezo.hub.MageNative_NavigationActivities.MageNative_NavigationActivity;
import com.symezo.hub.R;

/**
 * Shown instead of the order list when the customer has no orders; the button leads back to
 * shopping on the home page.
 */
public class MageNative_Emptyorder extends MageNative_NavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup content = findViewById(R.id.MageNative_frame_container);
        getLayoutInflater().inflate(R.layout.magenative_emptyorder, content, true);
        findViewById(R.id.continueshopping).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MageNative_Emptyorder.this, MageNative_Home_Page.class);
                startActivity(intent);
                overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                // Finished so that pressing back on the home page does not show the empty-orders
                // screen again.
                finish();
            }
        });
    }
}

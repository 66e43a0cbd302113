/*
 * Gives the no-network screen a retry button that checks connectivity at the moment of the tap.
 * With a connection, restartApp relaunches MageNative_MainActivity on a fresh task; without one, a
 * short toast appears and the page stays. restartApp is static and takes any Activity, so the
 * activity it finishes need not be this page.
 */
package com.symezo.hub.MageNative_Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.symezo.hub.MageNative_Network.MageNative_ConnectionDetector;
import com.symezo.hub.R;

/**
 * Shown when there is no network; retry starts the app again once the network is back.
 */
public class MageNative_Error_Page extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magenative_error_page);
        findViewById(R.id.MageNative_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new detector is made on each tap, so the check reflects the network now, not
                // when the page opened.
                if (new MageNative_ConnectionDetector(MageNative_Error_Page.this).isConnectingToInternet()) {
                    restartApp(MageNative_Error_Page.this);
                } else {
                    Toast.makeText(MageNative_Error_Page.this, getResources().getString(R.string.errorpage_message), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Starts the app again from MageNative_MainActivity, on a new task, and closes the caller. */
    public static void restartApp(Activity activity) {
        Intent intent = new Intent(activity, MageNative_MainActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; the pair drops every activity of
        // the task, so back cannot return to the screen that failed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
        activity.finish();
    }
}

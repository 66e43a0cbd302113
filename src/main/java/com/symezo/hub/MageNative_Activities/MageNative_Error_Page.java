package com.symezo.hub.MageNative_Activities;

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
                if (new MageNative_ConnectionDetector(MageNative_Error_Page.this).isConnectingToInternet()) {
                    Intent intent = new Intent(MageNative_Error_Page.this, MageNative_MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                    finish();
                } else {
                    Toast.makeText(MageNative_Error_Page.this, getResources().getString(R.string.errorpage_message), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

/*
 * Reads a shop URL and an access token. When both are non-blank, it writes them with storetype
 * instantdemo and option selected to the store-type preferences, then restarts the app so the app
 * loads with them. A blank field gets an inline emptyfield error, and nothing is stored.
 */
package com.symezo.hub.MageNative_IntantDemoActivities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.symezo.hub.MageNative_Activities.MageNative_Error_Page;
import com.symezo.hub.MageNative_SessionActivities.MageNative_Storetype_Session;
import com.symezo.hub.R;

/**
 * Takes the user's own shop URL and storefront access token; the app then shows that shop
 * ("instantdemo" store).
 */
public class MageNative_Configure_Page extends AppCompatActivity {
    EditText edt_shop_url, edt_access_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magenative_configure_page);
        edt_shop_url = (EditText) findViewById(R.id.MageNative_edt_shop_url);
        edt_access_token = (EditText) findViewById(R.id.MageNative_edt_access_token);
        findViewById(R.id.MageNative_configure_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so input made only of spaces counts as empty.
                String shop_url = edt_shop_url.getText().toString().trim();
                String access_token = edt_access_token.getText().toString().trim();
                if (shop_url.isEmpty()) {
                    edt_shop_url.setError(getResources().getString(R.string.emptyfield));
                } else if (access_token.isEmpty()) {
                    edt_access_token.setError(getResources().getString(R.string.emptyfield));
                } else {
                    MageNative_Storetype_Session storetype = new MageNative_Storetype_Session(MageNative_Configure_Page.this);
                    storetype.editor.putString("edt_shop_url", shop_url);
                    storetype.editor.putString("edt_access_token", access_token);
                    storetype.editor.putString("storetype", "instantdemo");
                    storetype.editor.putString("option", "selected");
                    // commit writes synchronously, so the values are stored before restartApp
                    // runs.
                    storetype.editor.commit();
                    MageNative_Error_Page.restartApp(MageNative_Configure_Page.this);
                }
            }
        });
    }
}

/*
 * Base for screens that inflate their own layout into the shared frame container after calling
 * super.onCreate, which sets the navigation layout. It keeps one static session object that is
 * replaced each time any subclass is created. That session hides the login menu item for a
 * signed-in user and decides where the orders item leads. Every menu and toolbar destination is
 * started through open, so all of them use the same slide transition.
 */
package com.symezo.hub.MageNative_NavigationActivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.symezo.hub.MageNative_Activities.MageNative_Home_Page;
import com.symezo.hub.MageNative_CMSPageActivities.MageNative_Cmspages;
import com.symezo.hub.MageNative_CartActivities.MageNative_CartListing;
import com.symezo.hub.MageNative_Customer.MageNative_Login;
import com.symezo.hub.MageNative_OrderActivities.MageNative_OrderListing;
import com.symezo.hub.MageNative_SessionActivities.MageNative_SessionManagement;
import com.symezo.hub.R;

/**
 * Base of the app's screens: a layout whose MageNative_frame_container takes the page, the
 * toolimage (tap: home page) and the menu that opens home, cart, orders, the policies and login.
 */
public class MageNative_NavigationActivity extends AppCompatActivity {
    /**
     * Static and overwritten by each onCreate, so it always belongs to the most recently created
     * screen; onPrepareOptionsMenu and the orders choice read it.
     */
    public static MageNative_SessionManagement loginSession;
    protected ImageView toolimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magenative_navigation_activity);
        loginSession = new MageNative_SessionManagement(this);
        toolimage = findViewById(R.id.toolimage);
        toolimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new Intent(MageNative_NavigationActivity.this, MageNative_Home_Page.class));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.magenative_navigation_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is about to be shown, so the login item disappears as soon as
        // the session reports a login.
        menu.findItem(R.id.MageNative_menu_login).setVisible(!loginSession.islogin());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;
        if (id == R.id.MageNative_menu_home) {
            intent = new Intent(this, MageNative_Home_Page.class);
        } else if (id == R.id.MageNative_menu_cart) {
            intent = new Intent(this, MageNative_CartListing.class);
        } else if (id == R.id.MageNative_menu_orders) {
            // signed out: login first
            intent = new Intent(this, loginSession.islogin() ? MageNative_OrderListing.class : MageNative_Login.class);
        } else if (id == R.id.MageNative_menu_privacy || id == R.id.MageNative_menu_refund || id == R.id.MageNative_menu_terms) {
            intent = new Intent(this, MageNative_Cmspages.class);
            // One activity serves all three pages, and the page_title extra picks which one:
            // privacy, refund or term.
            intent.putExtra("page_title", id == R.id.MageNative_menu_privacy ? "privacy" : id == R.id.MageNative_menu_refund ? "refund" : "term");
        } else if (id == R.id.MageNative_menu_login) {
            intent = new Intent(this, MageNative_Login.class);
        } else {
            // Ids not matched above go to the default handling, and no activity is started.
            return super.onOptionsItemSelected(item);
        }
        open(intent);
        return true;
    }

    /**
     * Shared start with a slide-in-from-right transition; the current screen is not finished, so
     * back returns to it.
     */
    void open(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
    }
}

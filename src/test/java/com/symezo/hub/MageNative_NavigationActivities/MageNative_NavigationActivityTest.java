/*
 * Robolectric tests of the navigation screen's options menu. clickAll builds the activity, creates
 * and prepares its menu in a RoboMenu, clicks each visible item and records which activity each
 * click starts. The two tests compare that list signed out and signed in. The second test relies
 * on the session state that TestSupport.signIn leaves behind.
 */
package com.symezo.hub.MageNative_NavigationActivities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import com.symezo.hub.TestSupport;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** The menu of every screen: its visible items, and the screen each one opens. */
@RunWith(RobolectricTestRunner.class)
public class MageNative_NavigationActivityTest {

    /** "Title -> screen[ page_title]" of each visible item, clicked in order. */
    private static List<String> clickAll() {
        MageNative_NavigationActivity screen = Robolectric.buildActivity(MageNative_NavigationActivity.class).setup().get();
        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        // Prepare is called after create, as the system does, so any visibility the screen decides
        // at prepare time shows up in the items read below.
        screen.onPrepareOptionsMenu(menu);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Hidden items are skipped, so the list length counts visible items only: 7 signed
            // out, 6 signed in.
            if (!item.isVisible()) continue;
            shadowOf(screen).clickMenuItem(item.getItemId());
            // getNextStartedActivity takes the intent off the shadow's queue, so each click's
            // intent is read before the next click; a click that started nothing would give null
            // here and fail on the next line.
            Intent next = shadowOf(screen).getNextStartedActivity();
            String page = next.getStringExtra("page_title");
            // The regex drops everything up to the last dot of the class name, so only the simple
            // name stays; page_title, when present, follows after a space, e.g. "Privacy policy ->
            // MageNative_Cmspages privacy".
            opened.add(item.getTitle() + " -> " + next.getComponent().getClassName().replaceAll(".*\\.", "") + (page == null ? "" : " " + page));
        }
        return opened;
    }

    @Test
    public void signedOutTheMenuOpensEachScreenAndLoginFirstForOrders() {
        // Signed out, "My orders" leads to MageNative_Login instead of the order list, and Login
        // is the last item.
        assertEquals(List.of("Home -> MageNative_Home_Page", "Cart -> MageNative_CartListing", "My orders -> MageNative_Login",
                "Privacy policy -> MageNative_Cmspages privacy", "Refund policy -> MageNative_Cmspages refund",
                "Terms of service -> MageNative_Cmspages term", "Login -> MageNative_Login"), clickAll());
    }

    @Test
    public void signedInTheMenuHasNoLoginAndOpensTheOrders() {
        TestSupport.signIn("alice@example.com", "password123");
        List<String> opened = clickAll();

        // One fewer than signed out, and "My orders" stays at index 2 because the dropped Login
        // item came last.
        assertEquals(6, opened.size());
        assertEquals("My orders -> MageNative_OrderListing", opened.get(2));
    }
}

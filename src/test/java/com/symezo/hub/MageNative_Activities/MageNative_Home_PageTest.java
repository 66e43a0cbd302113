/*
 * Robolectric tests of MageNative_Home_Page for a "demo" store. They cover the three banner
 * pagers, the four collection rows and their see-all links, the 3 s banner timer, the single push
 * registration, redrawing on resume, and a JSON with no banners and an unknown collection. The
 * helpers open the page through an ActivityController and read its fields directly. They also stop
 * the banner timer between openings, because the page cancels it only when destroyed.
 */
package com.symezo.hub.MageNative_Activities;

import static com.symezo.hub.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.symezo.hub.MageNative_ProductActivities.MageNative_Product_ListingTest;
import com.symezo.hub.MageNative_SessionActivities.MageNative_Storetype_Session;
import com.symezo.hub.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The home page of a "demo" store (as runAppp sets it) on the stand-in backend's home-page JSON. */
@RunWith(RobolectricTestRunner.class)
public class MageNative_Home_PageTest {
    ActivityController<MageNative_Home_Page> controller;
    MageNative_Home_Page home;

    @Before
    public void demoStore() {
        // Each test starts as a demo store with currency "Rs.", so prices read like "Rs.4999.00".
        // is_orderplaced is false so that the first row is shown.
        storetype("demo");
        MageNative_MainActivity.currencycode = "Rs.";
        MageNative_MyApplication.is_orderplaced = false;
    }

    static void storetype(String type) {
        // Writes through the session's editor and commits before the activity is built, so the
        // page reads the new type in onCreate.
        new MageNative_Storetype_Session(RuntimeEnvironment.getApplication()).editor.putString("storetype", type).commit();
    }

    static String node(String type, String id) {
        // Base64.DEFAULT appends a line break, which trim removes so the result matches the id
        // extras the page puts into intents.
        return new String(Base64.encode(("gid://shopify/" + type + "/" + id).getBytes(), Base64.DEFAULT)).trim();
    }

    @After
    public void stopBannerTimer() {   // the page stops it only when destroyed
        if (home != null && home.timer != null) home.timer.cancel();
    }

    void open() {
        // open can be called twice in one test; the earlier page's timer is stopped first so two
        // timers never move banners at once.
        stopBannerTimer();
        controller = Robolectric.buildActivity(MageNative_Home_Page.class);
        home = controller.setup().get();
    }

    /** Opens the page without drawing the home JSON (store type not yet "demo"), then draws it (or json) on resume. */
    long drawOnResume(String json) {
        // With the store type blank, the page loads its JSON into result but doesn't draw it. Once
        // the type is "demo", relod plus a pause/resume make it draw, optionally from json
        // instead. The nanoTime taken just before resume lets a caller time the first banner
        // advance.
        storetype("");
        open();
        waitFor("the home JSON", () -> !home.result.isEmpty());
        storetype("demo");
        if (json != null) home.result = json;
        home.relod = true;
        long now = System.nanoTime();
        controller.pause().resume();
        return now;
    }

    void waitForRows() {
        // new_arrival is left out because it can end up hidden or without an adapter.
        waitFor("the rows", () -> home.few_new.getAdapter() != null && home.new_arranged.getAdapter() != null && home.few_hide.getAdapter() != null);
    }

    static List<MageNative_Subcat_data_model> row(RecyclerView row) {
        // Casting to the base adapter also covers MageNative_Home_Product_Listing_Adapter, which
        // subclasses it.
        return ((MageNative_Subcat_RecyclerView_Adapter) row.getAdapter()).arrayList;
    }

    static List<String> titles(RecyclerView row) {
        List<String> titles = new ArrayList<>();
        for (MageNative_Subcat_data_model m : row(row)) titles.add(m.getTitle());
        return titles;
    }

    PagerAdapter pager(int id) {
        View pager = home.findViewById(id);
        // A pager that isn't VISIBLE yields null, so assertNull on it means the pager was hidden.
        return pager.getVisibility() == View.VISIBLE ? ((ViewPager) pager).getAdapter() : null;
    }

    String opens(View tapped) {
        tapped.performClick();
        // Builds "ShortClassName key value" from the first extra of the started intent. The
        // replaceAll removes everything up to the last dot of the class name, giving for example
        // "MageNative_ProductView product_id ...".
        Intent started = waitForStarted(home);
        String extra = started.getExtras().keySet().iterator().next();
        return started.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + extra + " " + started.getStringExtra(extra);
    }

    long registrations() {
        // Counts the "Device registered" messages logged under tag "REpo", so a second
        // registration would raise the count.
        return ShadowLog.getLogsForTag("REpo").stream().filter(l -> l.msg.contains("Device registered")).count();
    }

    @Test
    public void homePageShowsBannersAndCollectionRows() {
        open();
        waitForRows();

        assertEquals(View.VISIBLE, home.collections_main.getVisibility());
        // The main, second and third banner pagers hold 3, 1 and 2 pages for the home JSON.
        assertEquals(3, pager(R.id.MageNative_pager).getCount());
        assertEquals(1, pager(R.id.MageNative_pager2).getCount());
        assertEquals(2, pager(R.id.MageNative_pager3).getCount());
        assertEquals("Personal Tech Smart Home Mobile Accessories ALL GADGETS", home.new_arrival_title.getText() + " "
                + home.new_arranged_title.getText() + " " + home.few_new_title.getText() + " " + home.few_hide_title.getText());
        assertEquals(List.of("Wireless Earbuds Pro", "Noise Cancelling Headphones", "Bluetooth Speaker Mini", "Fitness Band 5",
                "Smart Watch Lite", "Power Bank 10000mAh"), titles(home.new_arrival));
        assertEquals("Fast Charger 20W", titles(home.few_new).get(0));
        assertEquals(MageNative_Product_ListingTest.BY_ID.subList(0, 10), titles(home.few_hide));
        MageNative_Subcat_data_model first = row(home.new_arrival).get(0), second = row(home.new_arrival).get(1);
        // The second product has no compare price, so it shows the currency followed by "NA".
        assertEquals("https://shop.example/images/wireless-earbuds-pro.png Rs.4999.00 Rs.6999.00 Rs.8999.00 Rs.NA", first.getImage() + " "
                + first.getPrice() + " " + first.getCompare_price() + " " + second.getPrice() + " " + second.getCompare_price());

        TextView[] seeAll = {home.new_arrival_see_all, home.new_arranged_see_all, home.few_new_see_all, home.few_hide_see_all};
        String[] ids = {"30651088943", "30651121711", "30651154479", "30651056175"};
        // Each row's see-all opens the listing with that collection's node id as the "ID" extra.
        for (int i = 0; i < 4; i++) assertEquals("MageNative_Product_Listing ID " + node("Collection", ids[i]), opens(seeAll[i]));
    }

    @Test
    public void mainBannersAdvanceEvery3sAndOpenTheirLinks() {
        long drawn = drawOnResume(null);
        ViewPager pager = home.findViewById(R.id.MageNative_pager);
        waitFor("the second banner", () -> pager.getCurrentItem() == 1);
        long ms = (System.nanoTime() - drawn) / 1_000_000;
        // The time is measured from the resume that drew the banners. The 2500 to 4500 ms window
        // allows for scheduling around the 3 s period.
        assertTrue("advanced after " + ms + " ms", ms > 2500 && ms < 4500);

        String[] opened = {"MageNative_Product_Listing ID " + node("Collection", "30651088943"),
                "MageNative_ProductView product_id " + node("Product", "1402510311412"), "MageNative_Web_View link https://shop.example/policies/refund-policy"};
        for (int i = 0; i < 3; i++) {
            // Each banner is made current and its fragment's view is clicked. They open a
            // collection, a product and a web link, in that order.
            pager.setCurrentItem(i, false);
            assertEquals(opened[i], opens(((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView()));
        }
    }

    @Test
    public void firstStartRegistersForPushOnceAndAReturnReRendersWithoutASecondTimerThatEndsWithThePage() {
        open();
        waitForRows();
        waitFor("the device registration", () -> registrations() == 1);
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("news"));

        Timer timer = home.timer;
        PagerAdapter banners = pager(R.id.MageNative_pager);
        List<String> products = titles(home.new_arranged);
        MageNative_MyApplication.is_orderplaced = true;   // an order placed meanwhile hides the first row
        // Going through restart redraws with the same timer object. It builds a new banner adapter
        // and keeps the row's products. Because is_orderplaced is now true, it hides the first
        // row's list, title and see-all.
        controller.pause().stop().restart().resume();
        assertSame(timer, home.timer);
        assertNotSame(banners, pager(R.id.MageNative_pager));
        assertEquals(3, pager(R.id.MageNative_pager).getCount());
        assertEquals(products, titles(home.new_arranged));
        assertEquals(View.GONE, home.new_arrival.getVisibility());
        assertEquals(View.GONE, home.new_arrival_title.getVisibility());
        assertEquals(View.GONE, home.new_arrival_see_all.getVisibility());

        controller.pause().stop().destroy();
        // advance(0) runs what is already queued on the main looper. Waiting 3.5 s, longer than
        // one period, then shows that page did not move after destroy.
        advance(0);
        int page = home.page;
        long end = System.nanoTime() + 3_500_000_000L;
        waitFor("a banner period", () -> System.nanoTime() > end);
        assertEquals("the banners of a destroyed page stand still", page, home.page);

        open();
        waitForRows();
        // An empty notification_url on the reopened page shows no second registration was made.
        assertEquals("no second registration", "", home.notification_url);
    }

    @Test
    public void anInstantDemoStoresFirstStartRegistersForPushToo() {
        Context app = RuntimeEnvironment.getApplication();
        // An instantdemo store takes its shop URL and token from the session; the app's own
        // resource values are stored there.
        new MageNative_Storetype_Session(app).editor.putString("edt_shop_url", app.getString(R.string.shopify_url))
                .putString("edt_access_token", app.getString(R.string.storefront_access_token)).commit();
        storetype("instantdemo");
        open();
        // For this store type the registration is logged under tag "subscribeToPushService", not
        // "REpo".
        waitFor("the device registration", () -> ShadowLog.getLogsForTag("subscribeToPushService").stream().anyMatch(l -> l.msg.contains("Device registered")));
    }

    @Test
    public void pagersWithoutBannersHideAndAnUnknownCollectionLeavesItsRowEmpty() {
        // No banners at all, and a first collection whose id "1" the shop doesn't know.
        drawOnResume("{\"banners\":[],\"bannersAdditional\":[],\"collections\":[{\"id\":\"1\",\"title\":\"Gone\"},"
                + "{\"id\":\"30651121711\",\"title\":\"Smart Home\"},{\"id\":\"30651154479\",\"title\":\"Mobile Accessories\"}]}");
        waitForRows();
        // Waiting for the "collection not found" log makes new_arrival's missing adapter a final
        // answer rather than a request still in flight.
        waitFor("the unknown collection's answer", () -> ShadowLog.getLogsForTag("REpo").stream().anyMatch(l -> l.msg.startsWith("collection not found")));

        assertNull(pager(R.id.MageNative_pager));
        assertNull(pager(R.id.MageNative_pager2));
        assertNull(pager(R.id.MageNative_pager3));
        // With no banners, no banner timer is created.
        assertNull(home.timer);
        // The unknown collection keeps its title from the JSON but gets no products.
        assertEquals("Gone", home.new_arrival_title.getText().toString());
        assertNull(home.new_arrival.getAdapter());
        assertEquals(View.VISIBLE, home.collections_main.getVisibility());
    }
}

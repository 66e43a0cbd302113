/*
 * Tests MageNative_Product_Listing and holds static helpers that the fragment test reuses. listing
 * opens the screen for a collection id; shown and titles read the adapter's list; scrollTo forces
 * a layout pass so paging can react to the new position. firstPageOpensAProduct, pagesToTheEnd and
 * sortsAll each take the recycler, requested-id list and loader check as arguments, so they serve
 * both hosts. The collection is expected to come in pages of 5 up to 15 products. The static
 * cursor map and products cache outlive activities, so they are reset before each test.
 */
package com.symezo.hub.MageNative_ProductActivities;

import static com.symezo.hub.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import com.symezo.hub.MageNative_Activities.MageNative_Home_Page;
import com.symezo.hub.MageNative_Activities.MageNative_MainActivity;
import com.symezo.hub.MageNative_Activities.MageNative_MyApplication;
import com.symezo.hub.MageNative_Activities.MageNative_Subcat_RecyclerView_Adapter;
import com.symezo.hub.MageNative_Activities.MageNative_Subcat_data_model;
import com.symezo.hub.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** MageNative_Product_Listing on the stand-in shop, whose All Gadgets collection holds 15 products. */
@RunWith(RobolectricTestRunner.class)
public class MageNative_Product_ListingTest {
    /**
     * ALL_GADGETS is the collection id passed to the screen as "ID"; NO_NODE is an id whose answer
     * carries no node.
     */
    static final String ALL_GADGETS = "Z2lkOi8vc2hvcGlmeS9Db2xsZWN0aW9uLzMwNjUxMDU2MTc1", NO_NODE = "Z2lkOi8vc2hvcGlmeS9Db2xsZWN0aW9uLzE=";
    /** All Gadgets in ID order. */
    public static final List<String> BY_ID = List.of("Wireless Earbuds Pro", "Bluetooth Speaker Mini", "Noise Cancelling Headphones",
            "Smart LED Bulb", "Wi-Fi Smart Plug", "Smart Door Sensor", "Fast Charger 20W", "Power Bank 10000mAh", "USB-C Cable 1m",
            "Adjustable Phone Stand", "Fitness Band 5", "Smart Watch Lite", "Home Security Camera", "Car Phone Mount", "Universal Smart Remote");

    @Before
    public void reset() {
        MageNative_MainActivity.currencycode = "Rs.";
        MageNative_MainActivity.cursor = new HashMap<>();
        MageNative_MyApplication.products.clear();
    }

    static ActivityController<MageNative_Product_Listing> listing(String id) {
        return Robolectric.buildActivity(MageNative_Product_Listing.class, new Intent(RuntimeEnvironment.getApplication(),
                MageNative_Product_Listing.class).putExtra("ID", id)).setup();
    }

    static List<MageNative_Subcat_data_model> shown(RecyclerView list) {
        // Gives an empty list while no adapter is set, so waits can poll before the first answer
        // without a null check.
        return list.getAdapter() == null ? List.of() : ((MageNative_Subcat_RecyclerView_Adapter) list.getAdapter()).arrayList;
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (MageNative_Subcat_data_model m : shown(list)) titles.add(m.getTitle());
        return titles;
    }

    static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Robolectric lays nothing out by itself; measuring and laying out at the current size
        // makes the recycler bind the rows at the new position, so the screen sees the scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** The first page: 5 products in ID order, two columns, cards with title and prices; a tap opens the product. */
    static void firstPageOpensAProduct(RecyclerView list, Activity screen) {
        waitFor("the first page", () -> shown(list).size() == 5);
        assertEquals(BY_ID.subList(0, 5), titles(list));
        // The grid has two columns.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("https://shop.example/images/wireless-earbuds-pro.png", shown(list).get(0).getImage());
        scrollTo(list, 0);
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        // A card shows the title, then the price, then a second, higher price: 4999.00 and 6999.00
        // for the first product.
        assertEquals(List.of("Wireless Earbuds Pro", "Rs.4999.00", "Rs.6999.00"), visibleTexts(card));
        card.performClick();
        Intent product = waitForStarted(screen);
        assertEquals(MageNative_ProductView.class.getName(), product.getComponent().getClassName());
        // The product is opened by its base64 id, passed as product_id.
        assertEquals("Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0LzE0MDI1MTAzMTE0MDE=", product.getStringExtra("product_id"));
    }

    /** Scrolling to the end loads pages 2 and 3, each product once, and asks for nothing after the last page. */
    static void pagesToTheEnd(RecyclerView list, List<String> requested, BooleanSupplier loading) {
        waitFor("the first page", () -> shown(list).size() == 5);
        for (int size = 10; size <= 15; size += 5) {
            // Scrolls to the last row shown so far (position 4 when 5 are shown, 9 when 10), which
            // must be enough to ask for the next page of 5.
            scrollTo(list, size - 6);
            // Copied into a final local so the lambda below can capture it.
            int expected = size;
            waitFor(size + " products", () -> shown(list).size() == expected);
        }
        assertEquals(BY_ID, titles(list));
        // requested is the screen's own list of product ids; exactly 15 entries means no product
        // was fetched or added twice.
        assertEquals("each product requested once", 15, requested.size());
        scrollTo(list, 14);
        // At the last row of the last page, no loader may show, so no fourth page is asked for.
        assertFalse("no request after the last page", loading.getAsBoolean());
    }

    /** Each sort choice clears the caches and shows the first page in its order. */
    static void sortsAll(View sortButton, RecyclerView list, BooleanSupplier loading) {
        List<String> first = List.of("Adjustable Phone Stand", "Wireless Earbuds Pro", "USB-C Cable 1m", "Noise Cancelling Headphones",
                "Smart Watch Lite", "Wireless Earbuds Pro");   // A-Z, Z-A, price up, price down, latest, best selling
        for (int i = 0; i < 6; i++) {
            // A dummy cache entry under another key; its removal after the pick shows that a sort
            // clears the whole products cache, not just this collection's entry.
            MageNative_MyApplication.products.put("another collection", new ArrayList<>());
            sortButton.performClick();
            shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.MageNative_sortbylist)).performItemClick(i);
            assertFalse("caches cleared", MageNative_MyApplication.products.containsKey("another collection"));
            waitFor("the sorted list", () -> !loading.getAsBoolean());
            assertEquals(first.get(i), titles(list).get(0));
            // Every sort starts over from a single page of 5.
            assertEquals(5, shown(list).size());
        }
    }

    @Test
    public void listingShowsTheCollectionsFirstProductsAndOpensOne() {
        MageNative_Product_Listing screen = listing(ALL_GADGETS).get();
        firstPageOpensAProduct(screen.recyclerView, screen);
    }

    @Test
    public void scrollingPagesToTheLastPageAndComingBackUsesTheCache() {
        ActivityController<MageNative_Product_Listing> controller = listing(ALL_GADGETS);
        MageNative_Product_Listing screen = controller.get();
        pagesToTheEnd(screen.recyclerView, screen.p_id, screen.loader::isShowing);

        // Cycling the activity through pause, stop, restart and resume must not refetch; all 15
        // products stay shown.
        controller.pause().stop().restart().resume();
        assertFalse("no request on return", screen.loader.isShowing());
        assertEquals(BY_ID, titles(screen.recyclerView));
        // A new activity for the same collection is served from the products cache without a
        // loader and ends with the same cursor as the first.
        MageNative_Product_Listing again = listing(ALL_GADGETS).get();
        assertFalse(again.loader.isShowing());
        assertEquals(BY_ID, titles(again.recyclerView));
        assertEquals(screen.cursor, again.cursor);
    }

    @Test
    public void sortChoicesRequeryInTheirOrder() {
        MageNative_Product_Listing screen = listing(ALL_GADGETS).get();
        waitFor("the first page", () -> shown(screen.recyclerView).size() == 5);
        sortsAll(screen.sortby, screen.recyclerView, screen.loader::isShowing);
    }

    @Test
    public void aListReopenedAfterASortPagesEachProductOnceInIdOrder() {
        MageNative_Product_Listing sorted = listing(ALL_GADGETS).get();
        waitFor("the first page", () -> shown(sorted.recyclerView).size() == 5);
        sorted.sortby.performClick();
        // Position 5 of the sort dialog is best selling.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.MageNative_sortbylist)).performItemClick(5);
        waitFor("the best sellers", () -> !sorted.loader.isShowing());

        // A listing opened after a sort must still page every product once in ID order, not in the
        // sorted order.
        MageNative_Product_Listing again = listing(ALL_GADGETS).get();
        pagesToTheEnd(again.recyclerView, again.p_id, again.loader::isShowing);
    }

    @Test
    public void anIdWithoutANodeShowsNothingAndBackFromANotificationGoesHome() {
        // With "fromnotification" set, back must go to the home page and finish, rather than only
        // finishing.
        MageNative_Product_Listing screen = Robolectric.buildActivity(MageNative_Product_Listing.class, new Intent(RuntimeEnvironment
                .getApplication(), MageNative_Product_Listing.class).putExtra("ID", NO_NODE).putExtra("fromnotification", NO_NODE)).setup().get();
        waitFor("the answer", () -> !screen.loader.isShowing());
        assertEquals(0, shown(screen.recyclerView).size());

        screen.onBackPressed();
        // Back starts the home page at once, so the intent is read without waiting.
        assertEquals(MageNative_Home_Page.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNextPageThatFailsWhileOnlineLoadsOnTheNextScroll() {
        MageNative_Product_Listing screen = listing(ALL_GADGETS).get();
        waitFor("the first page", () -> shown(screen.recyclerView).size() == 5);
        // While requests fail, scrolling to the fifth row shows the loader for page 2, and the
        // failure then dismisses it with nothing added.
        whileRequestsFail(() -> {
            scrollTo(screen.recyclerView, 4);
            assertTrue("next page asked for", screen.loader.isShowing());
            waitFor("the failure", () -> !screen.loader.isShowing());
        });
        // Scrolling away and back triggers the request again; the failed attempt must not have
        // counted the page as loaded or stopped paging.
        scrollTo(screen.recyclerView, 0);
        scrollTo(screen.recyclerView, 4);
        waitFor("the second page", () -> shown(screen.recyclerView).size() == 10);
        assertEquals(BY_ID.subList(0, 10), titles(screen.recyclerView));
    }
}

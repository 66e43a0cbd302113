/*
 * Robolectric tests of the order screens. Signing in through TestSupport.signIn decides which
 * customer's orders the listing loads. The tests check the listing's rows or its redirect to the
 * empty-order page, then feed a tapped row's intent into MageNative_OrderView to check that
 * order's lines. Loads finish in background work, so every check waits through
 * TestSupport.waitFor. The last test first runs requests through a failing proxy, then stores an
 * invalid access token, and checks that loaders are dismissed and login is started.
 */
package com.symezo.hub.MageNative_OrderActivities;

import static com.symezo.hub.TestSupport.signIn;
import static com.symezo.hub.TestSupport.visibleTexts;
import static com.symezo.hub.TestSupport.waitFor;
import static com.symezo.hub.TestSupport.waitForStarted;
import static com.symezo.hub.TestSupport.whileRequestsFail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.symezo.hub.MageNative_Activities.MageNative_Home_Page;
import com.symezo.hub.MageNative_Activities.MageNative_MainActivity;
import com.symezo.hub.MageNative_Customer.MageNative_Login;
import com.symezo.hub.MageNative_SessionActivities.MageNative_SessionManagement;
import com.symezo.hub.R;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The signed-in customer's orders: the list, one order's lines, and the empty-order page. */
@RunWith(RobolectricTestRunner.class)
public class MageNative_OrderListingTest {

    @Before
    public void reset() {
        // currencycode is a static field read by every screen; setting it before each test fixes
        // the "Rs." prefix the price assertions expect, whatever an earlier test left there.
        MageNative_MainActivity.currencycode = "Rs.";
    }

    @Test
    public void ordersAreListedAndATapShowsTheOrdersLines() {
        signIn("alice@example.com", "password123");
        MageNative_OrderListing list = Robolectric.buildActivity(MageNative_OrderListing.class).setup().get();
        // Two bound rows mean the answer has arrived; asserting earlier would see an empty
        // recycler.
        waitFor("the order rows", () -> list.order_list_recycler.getChildCount() == 2);
        // Each row reads, in view order, a two-digit index, the order number, the date, the item
        // count and the total with the currency prefix.
        assertEquals(List.of("01", "#1001", "2019-02-11", "2 items", "Rs.5597.00"), visibleTexts(list.order_list_recycler.getChildAt(0)));
        assertEquals(List.of("02", "#1002", "2019-03-02", "2 items", "Rs.3296.00"), visibleTexts(list.order_list_recycler.getChildAt(1)));

        list.order_list_recycler.getChildAt(1).performClick();
        // The row click must start OrderView carrying the order number without its "#" as
        // order_id.
        Intent view = waitForStarted(list);
        assertEquals(MageNative_OrderView.class.getName(), view.getComponent().getClassName());
        assertEquals("1002", view.getStringExtra("order_id"));
        // The captured intent is reused, so OrderView sees exactly the extras the list put in.
        MageNative_OrderView order = Robolectric.buildActivity(MageNative_OrderView.class, view).setup().get();
        waitFor("the order's lines", () -> order.orderview_list_recycler.getChildCount() == 2);
        // Trailing zeros after a dot are stripped so totals compare as whole numbers: 699.00 × 3 =
        // 2097 and 1199.00 × 1 = 1199.
        assertEquals(List.of("Smart LED Bulb", "Rs.699.00 X 3 = 2097", "Wi-Fi Smart Plug", "Rs.1199.00 X 1 = 1199"),
                visibleTexts(order.orderview_list_recycler).stream().map(t -> t.replaceFirst("\\.0+$", "")).toList());
    }

    @Test
    public void aCustomerWithoutOrdersGetsTheEmptyOrderPageWhichLeadsBackToShopping() {
        signIn("bob@example.com", "secret4567");
        MageNative_OrderListing list = Robolectric.buildActivity(MageNative_OrderListing.class).setup().get();
        // With no orders, the listing starts the empty-order page and also finishes itself, which
        // the next assertion checks.
        Intent empty = waitForStarted(list);
        assertEquals(MageNative_Emptyorder.class.getName(), empty.getComponent().getClassName());
        assertTrue(list.isFinishing());

        MageNative_Emptyorder page = Robolectric.buildActivity(MageNative_Emptyorder.class, empty).setup().get();
        assertTrue(visibleTexts(page.getWindow().getDecorView()).contains(page.getString(R.string.emptyorder_message)));
        // The continue-shopping button leads to the home page.
        page.findViewById(R.id.continueshopping).performClick();
        assertEquals(MageNative_Home_Page.class.getName(), waitForStarted(page).getComponent().getClassName());
    }

    /**
     * Opens OrderView straight from an order_id, without going through the list, for orders the
     * listing tests never tap.
     */
    private static MageNative_OrderView view(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MageNative_OrderView.class).putExtra("order_id", orderId);
        return Robolectric.buildActivity(MageNative_OrderView.class, intent).setup().get();
    }

    @Test
    public void aDeletedVariantNoLinesAFailureOrAnExpiredTokenLeaveNoLoaderNorCrash() {
        signIn("carol@example.com", "carolpass1");
        MageNative_OrderView order = view("1003");
        waitFor("the order's line", () -> order.orderview_list_recycler.getChildCount() == 1);
        // This order's line points at a variant that no longer exists: the title still shows, but
        // the price is empty and no line total is printed, giving "Rs. X 2".
        assertEquals(List.of("Retired Speaker", "Rs. X 2"), visibleTexts(order.orderview_list_recycler));
        assertFalse(order.MageNative_Loader.isShowing());
        // Order 1004 has no lines; the check is only that the loader is dismissed rather than left
        // showing.
        MageNative_OrderView noLines = view("1004");
        waitFor("the loader to go", () -> !noLines.MageNative_Loader.isShowing());

        // The toast count is taken before the failing block, so exactly two new toasts, one per
        // screen, can be asserted after it.
        int toasts = ShadowToast.shownToastCount();
        // Inside this block every request goes to a closed local proxy port while the device still
        // reads as online, so both screens take their failure path.
        whileRequestsFail(() -> {
            MageNative_OrderView failed = view("1003");
            waitFor("the loader to go", () -> !failed.MageNative_Loader.isShowing());
            MageNative_OrderListing list = Robolectric.buildActivity(MageNative_OrderListing.class).setup().get();
            waitFor("the loader to go", () -> !list.cedNewLoader.isShowing());
        });
        assertEquals(toasts + 2, ShadowToast.shownToastCount());

        // Overwrites the stored access token with one that is not valid; both screens must then
        // start MageNative_Login and finish with their loaders dismissed.
        new MageNative_SessionManagement(RuntimeEnvironment.getApplication()).saveaccesstoken("bogus");
        MageNative_OrderListing list = Robolectric.buildActivity(MageNative_OrderListing.class).setup().get();
        assertEquals(MageNative_Login.class.getName(), waitForStarted(list).getComponent().getClassName());
        assertTrue(list.isFinishing() && !list.cedNewLoader.isShowing());
        MageNative_OrderView expired = view("1003");
        assertEquals(MageNative_Login.class.getName(), waitForStarted(expired).getComponent().getClassName());
        assertTrue(expired.isFinishing() && !expired.MageNative_Loader.isShowing());
    }
}

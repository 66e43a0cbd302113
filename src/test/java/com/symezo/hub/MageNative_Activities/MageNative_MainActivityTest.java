/*
 * Robolectric tests of the start that MageNative_MainActivity runs: a 2500 ms splash, then login,
 * home or a notification's link. They also cover taking the shop's currency, renewing an expired
 * token and signing out when renewal fails. The activity is only created, and each test calls
 * show() itself. afterSplash drains the started activities and sets the licence check's expired
 * page aside through checkEnded. It waits until that page and the one real screen have both
 * appeared.
 */
package com.symezo.hub.MageNative_Activities;

import static com.symezo.hub.TestSupport.advance;
import static com.symezo.hub.TestSupport.signIn;
import static com.symezo.hub.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.symezo.hub.MageNative_Customer.MageNative_Login;
import com.symezo.hub.MageNative_ProductActivities.MageNative_ProductView;
import com.symezo.hub.MageNative_ProductActivities.MageNative_Product_Listing;
import com.symezo.hub.MageNative_SessionActivities.MageNative_SessionManagement;
import java.util.ArrayList;
import java.util.List;
import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start behind the licence check: what runAppp calls (show(), setCurrencycode()) on a created
 * MainActivity, whose refused check still ends on the expired page; that page is noted and left out of
 * the screens a test reads.
 */
@RunWith(RobolectricTestRunner.class)
public class MageNative_MainActivityTest {
    /**
     * Set by opened() when the expired page is seen, and cleared by afterSplash after each wait.
     */
    private boolean checkEnded;
    private final MageNative_SessionManagement session = new MageNative_SessionManagement(RuntimeEnvironment.getApplication());

    @Before
    public void reset() {
        // Cleared so that waiting for "Rs." proves this test's own setCurrencycode set it.
        MageNative_MainActivity.currencycode = "";
    }

    private static MageNative_MainActivity main(Intent intent) {
        // Only create() runs, with no start or resume; the tests then call show() and
        // setCurrencycode() themselves.
        return Robolectric.buildActivity(MageNative_MainActivity.class,
                intent.setClassName(RuntimeEnvironment.getApplication(), MageNative_MainActivity.class.getName())).create().get();
    }

    private static MageNative_MainActivity notified(String type, String id) {
        // Builds the fromnotification JSON that MainActivity reads: a data.payload object carrying
        // link_type and link_id.
        return main(new Intent().putExtra("fromnotification",
                "{\"data\":{\"payload\":{\"link_type\":\"" + type + "\",\"link_id\":\"" + id + "\"}}}"));
    }

    /** The screens opened since the last call; the refused licence check's expired page is only noted. */
    private List<Intent> opened() {
        List<Intent> screens = new ArrayList<>();
        // Drains Robolectric's queue of started activities. The expired page only sets checkEnded;
        // every other screen is returned.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(MageNative_Expired_Page.class.getName())) checkEnded = true;
            else screens.add(i);
        }
        return screens;
    }

    /** Runs the 2500 ms splash; returns the one screen it opens, once the refused check has ended too. */
    private Intent afterSplash() {
        // Nothing opens at 2400 ms. The next 100 ms reaches the 2500 ms splash end, and
        // afterSplash then waits for the opened screen.
        advance(2400);
        assertEquals(List.of(), opened());
        advance(100);
        List<Intent> screens = new ArrayList<>();
        // The screen and the expired page can arrive in either order, so screens found in any pass
        // are kept until both have come.
        waitFor("the screen after the splash, and the check's end", () -> {
            screens.addAll(opened());
            return checkEnded && !screens.isEmpty();
        });
        checkEnded = false;
        // Exactly one screen opens per start.
        assertEquals(1, screens.size());
        return screens.get(0);
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void signedOutTheStartShowsTheSplashThenLoginAndTakesTheShopsCurrency() {
        MageNative_MainActivity main = main(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        main.show();
        main.setCurrencycode();

        assertOpens(MageNative_Login.class, afterSplash());
        // The shop's currency arrives asynchronously, so the test polls rather than asserting at
        // once.
        waitFor("the money format", () -> MageNative_MainActivity.currencycode.equals("Rs."));
    }

    @Test
    public void signedInWithAValidTokenOpensHomeAndTheOrdersSayWhetherOneWasPlaced() {
        signIn("alice@example.com", "password123");
        MageNative_MyApplication.is_orderplaced = false;
        main(new Intent()).show();

        assertOpens(MageNative_Home_Page.class, afterSplash());
        waitFor("alice's orders", () -> MageNative_MyApplication.is_orderplaced);
    }

    @Test
    public void anExpiredTokenIsRenewedFromTheSavedEmailAndPasswordThenHome() {
        signIn("bob@example.com", "secret4567");
        String old = session.getaccesstoken();
        // An expiry in the past makes the start renew the token from the saved email and password.
        // is_orderplaced is set true first, so seeing it turn false shows the orders were fetched
        // for this customer.
        session.saveexpireaccesstoken("2019-01-01T00:00:00.000Z");
        MageNative_MyApplication.is_orderplaced = true;
        main(new Intent()).show();

        waitFor("a new token", () -> !old.equals(session.getaccesstoken()));
        assertTrue(new DateTime(session.getaccesstokenexpire()).isAfterNow());
        assertOpens(MageNative_Home_Page.class, afterSplash());
        waitFor("bob's orders (none)", () -> !MageNative_MyApplication.is_orderplaced);
    }

    @Test
    public void anExpiredTokenWhoseSavedLoginNoLongerWorksSignsOutThenLogin() {
        signIn("bob@example.com", "secret4567");
        // The saved password no longer matches, so the renewal fails and the start signs out.
        session.saveUserDetails("bob@example.com", "an-old-password");
        session.saveexpireaccesstoken("2019-01-01T00:00:00.000Z");
        main(new Intent()).show();

        waitFor("the sign-out", () -> !session.islogin());
        assertOpens(MageNative_Login.class, afterSplash());
    }

    @Test
    public void aNotificationOpensItsLinkWhenSignedInAndLoginWhenSignedOut() {
        signIn("bob@example.com", "secret4567");
        notified("web_address", "https://shop.example/policies/refund-policy").show();
        Intent web = afterSplash();
        assertOpens(MageNative_Web_View.class, web);
        assertEquals("https://shop.example/policies/refund-policy", web.getStringExtra("link"));

        notified("collection", "30651056175").show();
        Intent list = afterSplash();
        assertOpens(MageNative_Product_Listing.class, list);
        // A collection link opens the listing with the expected fixed string as its "ID" extra.
        assertEquals("Z2lkOi8vc2hvcGlmeS9Db2xsZWN0aW9uLzMwNjUxMDU2MTc1", list.getStringExtra("ID"));

        notified("product", "1402510311412").show();
        Intent product = afterSplash();
        assertOpens(MageNative_ProductView.class, product);
        assertEquals("Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0LzE0MDI1MTAzMTE0MTI=", product.getStringExtra("product_id"));

        // Saving a null token signs out, so the same product notification now opens login instead.
        session.saveaccesstoken(null);
        notified("product", "1402510311412").show();
        assertOpens(MageNative_Login.class, afterSplash());
    }
}

/*
 * Fills the static cart of MageNative_CartListing, opens the listing and checks the shown lines,
 * the total, and which screen each checkout button starts. Both tests rely on the reset that runs
 * before each test, since the cart and the currency code are static fields. The checkout path
 * depends on the sign-in state. A signed-out customer goes through the login with add_id user, a
 * signed-in one goes straight to the addresses as old_user, and the guest button goes there as
 * guest.
 */
package com.symezo.hub.MageNative_CartActivities;

import static com.symezo.hub.TestSupport.signIn;
import static com.symezo.hub.TestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.symezo.hub.MageNative_Activities.MageNative_MainActivity;
import com.symezo.hub.MageNative_AddressActivites.MageNative_Checkout_Address;
import com.symezo.hub.MageNative_Customer.MageNative_Login;
import java.math.BigDecimal;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cart: its lines and total, and the ways to the checkout (signed in, through the login, as a guest). */
@RunWith(RobolectricTestRunner.class)
public class MageNative_CartListingTest {

    /**
     * Static fields outlive a single test, so a line added in one test would otherwise still show
     * in the next; the currency is fixed because every expected price starts with it.
     */
    @Before
    public void reset() {
        MageNative_CartListing.cart.clear();
        MageNative_MainActivity.currencycode = "Rs.";
    }

    static MageNative_CartListing open() {
        return Robolectric.buildActivity(MageNative_CartListing.class).setup().get();
    }

    /**
     * Compares by class name and by the add_id extra, the value the next screen reads to tell
     * which path the customer took.
     */
    static void assertStarts(Class<?> screen, String addId, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(addId, started.getStringExtra("add_id"));
    }

    @Test
    public void cartShowsLinesAndTotalAndSignedOutCheckoutLogsInThenGoesToCheckout() {
        MageNative_CartListing.addToCart("v1", "Wireless Earbuds Pro", new BigDecimal("4999.00"), "", 1);
        MageNative_CartListing.addToCart("v2", "USB-C Cable 1m", new BigDecimal("299.00"), "", 1);
        // Adding v1 again merges into its existing line instead of making a third one: the listing
        // shows x 2 at 4999.00, and the total is 2 × 4999.00 + 299.00 = 10297.00 with the currency
        // code in front.
        MageNative_CartListing.addToCart("v1", "Wireless Earbuds Pro", new BigDecimal("4999.00"), "", 1);
        MageNative_CartListing cart = open();

        List<String> texts = visibleTexts(cart.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Wireless Earbuds Pro", "x 2", "Rs.4999.00", "USB-C Cable 1m", "x 1", "Rs.299.00")));
        assertEquals("Rs.10297.00", cart.cart_total.getText().toString());

        cart.checkout.performClick();
        Intent login = shadowOf(cart).getNextStartedActivity();
        assertStarts(MageNative_Login.class, "user", login);
        // The login keeps add_id user, so after signing in it goes on to the addresses as old_user
        // rather than to the home page.
        assertStarts(MageNative_Checkout_Address.class, "old_user", signIn(login, "alice@example.com", "password123"));
    }

    @Test
    public void guestOrSignedInCheckoutOpensTheAddressesAndAnEmptyCartHasNoCheckout() {
        // With no lines the whole checkout area is gone, so neither checkout button can be
        // pressed.
        assertEquals(View.GONE, open().checkout_area.getVisibility());

        MageNative_CartListing.addToCart("v1", "Wireless Earbuds Pro", new BigDecimal("4999.00"), "", 1);
        MageNative_CartListing cart = open();
        assertEquals(View.GONE, cart.cart_empty.getVisibility());
        cart.guest_checkout.performClick();
        assertStarts(MageNative_Checkout_Address.class, "guest", shadowOf(cart).getNextStartedActivity());

        // The sign-in happens outside the cart, so the freshly opened listing's checkout skips the
        // login and starts the addresses directly.
        signIn("alice@example.com", "password123");
        cart = open();
        cart.checkout.performClick();
        assertStarts(MageNative_Checkout_Address.class, "old_user", shadowOf(cart).getNextStartedActivity());
    }
}

/*
 * Robolectric tests of MageNative_Checkout_Address's three paths: a saved address, a new address
 * for a signed-in customer, and a guest. Each fills or picks an address, lets the screen create
 * the checkout, and follows the intent into MageNative_Web_View. PostingWebView records what the
 * web view posts. shopView then fetches the shop's page for that URL and body, and appends the
 * shipping address of the checkout it ends on. Tests also check empty-field errors, server user
 * errors shown as toasts, and failed connections.
 */
package com.symezo.hub.MageNative_AddressActivites;

import static com.symezo.hub.TestSupport.signIn;
import static com.symezo.hub.TestSupport.visibleTexts;
import static com.symezo.hub.TestSupport.waitFor;
import static com.symezo.hub.TestSupport.waitForStarted;
import static com.symezo.hub.TestSupport.whileRequestsFail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;
import com.symezo.hub.MageNative_Activities.MageNative_MainActivity;
import com.symezo.hub.MageNative_Activities.MageNative_Web_View;
import com.symezo.hub.MageNative_CartActivities.MageNative_CartListing;
import com.symezo.hub.MageNative_NavigationActivities.MageNative_NavigationActivity;
import com.symezo.hub.R;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

/** The checkout's address (saved, new, guest), the checkout it creates and its opening in MageNative_Web_View. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MageNative_Checkout_AddressTest.PostingWebView.class)
public class MageNative_Checkout_AddressTest {

    @Before
    public void reset() {
        // The cart and checkout token are static, so both are reset or one test's items and token
        // would leak into the next.
        MageNative_CartListing.cart.clear();
        MageNative_MainActivity.chekouttoken = "";
    }

    static void inCart(long variant, int quantity) {
        // The variant id is Base64 of the ProductVariant gid without a line break. The title "v"
        // plus the number and a price of one are only placeholders, because the shop's page shows
        // the real product name for the variant id.
        String id = Base64.encodeToString(("gid://shopify/ProductVariant/" + variant).getBytes(), Base64.NO_WRAP);
        MageNative_CartListing.addToCart(id, "v" + variant, BigDecimal.ONE, "", quantity);
    }

    static MageNative_Checkout_Address open(String addId) {
        // The "add_id" extra chooses the mode: "old_user" lists saved addresses and "guest" shows
        // an empty form.
        return Robolectric.buildActivity(MageNative_Checkout_Address.class, new Intent().putExtra("add_id", addId)).setup().get();
    }

    static MageNative_Checkout_Address savedAddresses() {
        MageNative_Checkout_Address screen = open("old_user");
        // At least two rows must be present, because one test clicks the row at index 1.
        waitFor("the saved addresses", () -> screen.saved_addresses.getChildCount() >= 2);
        return screen;
    }

    static void fill(MageNative_Checkout_Address screen, String... texts) {
        EditText[] fields = {screen.email, screen.first_name, screen.last_name, screen.address1, screen.city, screen.province, screen.country, screen.zip, screen.phone};
        for (int i = 0; i < texts.length; i++) {
            fields[i].setText(texts[i]);
        }
        screen.findViewById(R.id.continue_checkout).performClick();
    }

    /** Records what the web view posts (Robolectric's shadow keeps only what is loaded). */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        String url, body;

        /**
         * Replaces postUrl so the URL and body are kept for the test.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            this.url = url;
            body = new String(postData);
        }
    }

    /** The page the shop serves at the URL (posted the body, if any) and the shipping address of the checkout it ends on. */
    static String shopView(String url, String body) throws IOException {
        // setDoOutput makes the request a POST when a body is given; with none it is a plain GET.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            page.setDoOutput(true);
            page.getOutputStream().write(body.getBytes());
        }
        String html = new String(page.getInputStream().readAllBytes());
        // The text after the last '/' of the final URL, after any redirect, is taken as the
        // checkout's number and turned into a Checkout node id.
        String checkout = "gid://shopify/Checkout/" + page.getURL().toString().substring(page.getURL().toString().lastIndexOf('/') + 1);
        return html + graphql("{node(id:\"" + Base64.encodeToString(checkout.getBytes(), Base64.NO_WRAP) + "\"){...on Checkout{shippingAddress{address1}}}}");
    }

    static String graphql(String query) throws IOException {
        HttpURLConnection api = (HttpURLConnection) new URL("https://shop.example/api/graphql").openConnection();
        api.setDoOutput(true);
        // Sends the query as raw GraphQL with the storefront token header, outside the app's own
        // client.
        api.setRequestProperty("Content-Type", "application/graphql");
        api.setRequestProperty("X-Shopify-Storefront-Access-Token", "3f7932816e14deb9a15448efa5bf2220");
        api.getOutputStream().write(query.getBytes());
        return new String(api.getInputStream().readAllBytes());
    }

    static MageNative_Web_View webView(Intent web) {
        assertEquals(MageNative_Web_View.class.getName(), web.getComponent().getClassName());
        return Robolectric.buildActivity(MageNative_Web_View.class, web).setup().get();
    }

    /** The signed-in checkout's web view: the shop's login form posted with the customer and the checkout's path. */
    static String customerCheckout(MageNative_Checkout_Address screen) throws IOException {
        PostingWebView posted = Shadow.extract(webView(waitForStarted(screen)).findViewById(R.id.webview));
        assertEquals("https://shop.example/account/login", posted.url);
        // The body must start with the login form fields and the URL-encoded checkout path, ending
        // in "%3Fkey%3D", which is "?key=" encoded. The key value itself varies, so only the
        // prefix is compared.
        assertTrue(posted.body, posted.body.startsWith("form_type=customer_login&customer%5Bemail%5D=alice%40example.com&customer%5Bpassword%5D=password123"
                + "&checkout_url=%2F10024%2Fcheckouts%2F" + MageNative_MainActivity.chekouttoken + "%3Fkey%3D"));
        String page = shopView(posted.url, posted.body);
        assertTrue(page, page.contains("Customer: alice@example.com"));
        return page;
    }

    @Test
    public void signedInCheckoutOfASavedAddressOpensTheShopsLoginFormOnTheCheckout() throws IOException {
        signIn("alice@example.com", "password123");
        inCart(12820003110401L, 2);
        MageNative_Checkout_Address screen = savedAddresses();
        // A saved address row reads: name, street, city, province, country, zip and phone.
        assertEquals("Alice Sharma, 12 MG Road, Bengaluru, Karnataka, India 560001, +919800000001", visibleTexts(screen.saved_addresses).get(0));

        // Picks the second saved address, then confirms it with use_address.
        screen.saved_addresses.getChildAt(1).performClick();
        screen.findViewById(R.id.use_address).performClick();
        String page = customerCheckout(screen);
        assertTrue(page, page.contains("<td>Wireless Earbuds Pro</td><td>Black</td><td>2</td>"));
        assertTrue(page, page.contains("\"address1\":\"45 Park Street\""));
    }

    @Test
    public void signedInNewAddressIsSavedThenCheckedOutAndEmptyFieldsAreRefused() throws IOException {
        signIn("alice@example.com", "password123");
        inCart(12820003110412L, 1);
        MageNative_Checkout_Address screen = savedAddresses();
        // Only five fields are given and address1 is empty, so the screen shows the emptyfield
        // error and starts nothing.
        fill(screen, "", "Alice", "Sharma", "", "Pune");
        assertEquals(screen.getString(R.string.emptyfield), screen.address1.getError());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // nanoTime makes the street unique, so finding it among the saved addresses can't match an
        // earlier run.
        String street = System.nanoTime() + " Test Lane";
        fill(screen, "", "Alice", "Sharma", street, "Pune", "Maharashtra", "India", "411001", "+919800000003");
        String page = customerCheckout(screen);
        assertTrue(page, page.contains("\"address1\":\"" + street + "\""));
        assertTrue(page, page.contains("<td>USB-C Cable 1m</td>"));
        // Reads the customer's five newest addresses to confirm the new one was saved before
        // checkout.
        assertTrue("saved with the customer", graphql("{customer(customerAccessToken:\"" + MageNative_NavigationActivity.loginSession.getaccesstoken()
                + "\"){addresses(first:5,reverse:true){edges{node{address1}}}}}").contains(street));
    }

    @Test
    public void guestGivesEmailAndAddressAndGetsTheCheckoutPage() throws IOException {
        inCart(12820003110405L, 3);
        MageNative_Checkout_Address screen = open("guest");
        fill(screen, "", "Ravi", "Kumar", "3 Lake Road", "Chennai", "Tamil Nadu", "India", "600001", "+919800000009");
        // The email is the only empty field, so the guest form stops there.
        assertEquals(screen.getString(R.string.emptyfield), screen.email.getError());

        // Only the email is set now; the other eight fields keep the previous fill.
        fill(screen, "ravi@example.com");
        Intent web = waitForStarted(screen);
        String url = web.getStringExtra("link");
        // Compares through the first '=', so up to "?key=", because the key value changes with
        // each checkout.
        assertEquals("https://shop.example/10024/checkouts/" + MageNative_MainActivity.chekouttoken + "?key=", url.substring(0, url.indexOf('=') + 1));
        // A guest's checkout URL is loaded directly rather than posted through the login form.
        assertEquals(url, shadowOf((WebView) webView(web).findViewById(R.id.webview)).getLastLoadedUrl());
        String page = shopView(url, null);
        assertTrue(page, page.contains("<td>Smart LED Bulb</td><td>9W</td><td>3</td>"));
        assertTrue(page, page.contains("Guest checkout") && page.contains("E-mail: ravi@example.com") && page.contains("\"address1\":\"3 Lake Road\""));
    }

    @Test
    public void theServersUserErrorsAreToasted() {
        // This variant has nothing in stock, so the guest checkout gets a user error and shows it
        // as a toast.
        inCart(12820003110417L, 1);
        fill(open("guest"), "ravi@example.com", "R", "K", "3 Lake Road", "Chennai", "TN", "India", "600001", "1");
        waitFor("the guest checkout's error", () -> "Not enough items available. Only 0 left.".equals(ShadowToast.getTextOfLatestToast()));

        signIn("alice@example.com", "password123");
        MageNative_CartListing.cart.clear();
        inCart(12820003110402L, 1);
        // The saved-address path gets the same error as a second toast.
        savedAddresses().findViewById(R.id.use_address).performClick();
        waitFor("the saved address checkout's error", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("Not enough items available. Only 0 left.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCheckoutThatFailsToConnectLetsGoOfTheScreenAndSaysSo() {
        inCart(12820003110405L, 1);
        MageNative_Checkout_Address guest = open("guest");
        // With every request failing, the guest checkout shows one toast and the loader is
        // dismissed.
        whileRequestsFail(() -> {
            fill(guest, "ravi@example.com", "Ravi", "Kumar", "3 Lake Road", "Chennai", "Tamil Nadu", "India", "600001", "+919800000009");
            waitFor("the guest checkout's failure", () -> ShadowToast.shownToastCount() == 1);
        });
        assertFalse(guest.loader.isShowing());

        signIn("alice@example.com", "password123");
        MageNative_Checkout_Address saved = savedAddresses();
        whileRequestsFail(() -> {
            saved.findViewById(R.id.use_address).performClick();
            waitFor("the saved address checkout's failure", () -> ShadowToast.shownToastCount() == 2);
        });
        assertFalse(saved.loader.isShowing());
        // A failed saved-address checkout opens no web view.
        assertNull(shadowOf(saved).getNextStartedActivity());
    }
}

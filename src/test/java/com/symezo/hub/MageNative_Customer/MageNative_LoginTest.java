/*
 * Exercises MageNative_Login and MageNative_Register against the shop's server through
 * Robolectric. Assertions cover started intents, toasts, field errors, and the
 * MageNative_SessionManagement preferences the login writes. Each test builds its screens with
 * login or screen, types with submit or fill, and waits for server answers with waitFor or
 * waitForStarted. Failures are produced by running steps inside whileRequestsFail. The Facebook
 * path is driven by the static current access token, which the setup clears before each test.
 * Tests that need a customer the server has not seen derive a fresh e-mail with unique.
 */
package com.symezo.hub.MageNative_Customer;

import static com.symezo.hub.TestSupport.waitFor;
import static com.symezo.hub.TestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.symezo.hub.MageNative_Activities.MageNative_Error_Page;
import com.symezo.hub.MageNative_Activities.MageNative_Home_Page;
import com.symezo.hub.MageNative_AddressActivites.MageNative_Checkout_Address;
import com.symezo.hub.MageNative_CartActivities.MageNative_CartListing;
import com.symezo.hub.R;
import com.symezo.hub.TestSupport;
import org.joda.time.DateTime;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Customer login: e-mail and password, forgotten password, sign-up, Facebook and Google. */
@RunWith(RobolectricTestRunner.class)
public class MageNative_LoginTest {
    /**
     * The password the session holds after a Google login of an existing customer, rather than
     * anything the user typed.
     */
    private static final String SOCIAL_PASSWORD = "YOUR_SOCIAL_LOGIN_PASSWORD";

    @Before
    public void signedOutOfFacebook() {
        // The token is static, so a Facebook login set up in one test would otherwise carry over
        // and change what the login button does in the next.
        AccessToken.setCurrentAccessToken(null);
    }

    private static MageNative_Login login(String addId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MageNative_Login.class);
        // With a null addId the extra is left out entirely, the case where a successful login
        // leads to the home page; user marks a login started from the cart.
        return screen(addId == null ? intent : intent.putExtra("add_id", addId));
    }

    private static MageNative_Login screen(Intent intent) {
        return Robolectric.buildActivity(MageNative_Login.class, intent).setup().get();
    }

    /**
     * Every call retypes both fields and clicks again, so one screen can be reused for a series of
     * attempts.
     */
    private static void submit(MageNative_Login login, String email, String password) {
        login.edt_username.setText(email);
        login.edt_password.setText(password);
        login.findViewById(R.id.MageNative_Login).performClick();
    }

    private static void googleSignIn(MageNative_Login login, String email) {
        login.findViewById(R.id.btn_sign_in).performClick();
        // Feeds back, as the result of the sign-in screen the button started, an OK answer that
        // carries the given account under the Google sign-in library's account extra.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignInAccount.EXTRA_ACCOUNT, new GoogleSignInAccount(email, "Sam Roy", "Sam", "Roy")));
    }

    /** Runs the steps while the shop's requests fail; the social-login backend still answers. */
    private static void whileShopRequestsFail(Runnable steps) {
        // Set before the steps and cleared in finally, so the property cannot outlive them even
        // when an assertion inside fails.
        System.setProperty("http.nonProxyHosts", "social.example");
        try {
            TestSupport.whileRequestsFail(steps);
        } finally {
            System.clearProperty("http.nonProxyHosts");
        }
    }

    private static void waitForLoaderClosed(MageNative_Login login) {
        // Asserting that the loader shows first proves the click really sent a request, so the
        // wait that follows cannot pass merely because nothing happened.
        assertTrue("the request's loader", login.circular_loader.isShowing());
        waitFor("the loader closed", () -> !login.circular_loader.isShowing());
    }

    private static void fill(MageNative_Register register, String[] values) {
        EditText[] fields = {register.edt_firstname, register.edt_lastname, register.edt_email, register.edt_password};
        for (int i = 0; i < fields.length; i++) {
            // Clearing the error first keeps an earlier case's error from satisfying the next
            // assertion; the values array is read in the order first name, last name, e-mail,
            // password.
            fields[i].setError(null);
            fields[i].setText(values[i]);
        }
        register.findViewById(R.id.MageNative_register).performClick();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void assertError(int message, EditText field) {
        // String.valueOf turns a missing error into the text null, so the comparison fails with
        // both texts shown instead of throwing.
        assertEquals(field.getContext().getString(message), String.valueOf(field.getError()));
    }

    private static String session(String key) {
        // Mode 0 is the private mode; a missing key yields null, which tests use to prove nothing
        // was saved.
        SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("MageNative_SessionManagement", 0);
        return p.getString(key, null);
    }

    private static String unique(String name) {
        // nanoTime makes the address differ on every run, so the server sees a customer it does
        // not know yet.
        return name + System.nanoTime() + "@example.com";
    }

    @Test
    public void emailLoginSavesTheSessionAndOpensTheHomePage() {
        MageNative_Login login = login(null);
        submit(login, "alice@example.com", "password123");

        assertOpens(MageNative_Home_Page.class, waitForStarted(login));
        // expiresAt must parse as a date-time later than now, so an already expired session would
        // fail here.
        assertTrue(session("accesstoken").length() > 0);
        assertTrue(DateTime.parse(session("expiresAt")).isAfterNow());
        assertEquals("alice@example.com", session("email"));
        assertEquals("password123", session("password"));
        assertEquals("Alice", session("firstname"));
        // The login screen finishes once it has started the home page.
        assertTrue(login.isFinishing());
    }

    @Test
    public void fieldsAreCheckedBeforeAnyRequestAndAWrongPasswordIsRefused() {
        MageNative_Login login = login(null);
        // Each submit breaks one rule: empty e-mail, empty password, malformed e-mail, then a
        // 7-character password against the 8-character minimum.
        submit(login, "", "password123");
        assertError(R.string.emptyfield, login.edt_username);
        submit(login, "alice@example.com", "");
        assertError(R.string.emptyfield, login.edt_password);
        submit(login, "alice@example", "password123");
        assertError(R.string.invalidemailid, login.edt_username);
        submit(login, "alice@example.com", "passwor");
        assertError(R.string.minimum_8_character, login.edt_password);
        // No dialog has been shown at all, and the request's loader is a dialog, so none of the
        // four attempts reached the server.
        assertNull("no request (its loader) yet", ShadowDialog.getLatestDialog());

        // 10 characters pass the local checks, so this attempt is sent; the server's refusal puts
        // incorrectemail on the e-mail field, empties the password and saves no session.
        submit(login, "alice@example.com", "password12");
        waitFor("the server's refusal", () -> "Unidentified customer".equals(ShadowToast.getTextOfLatestToast()));
        assertError(R.string.incorrectemail, login.edt_username);
        assertEquals("", login.edt_password.getText().toString());
        assertNull(session("accesstoken"));
        assertNull(shadowOf(login).getNextStartedActivity());

        // With requests failing the loader still opens and closes, the failure's message is
        // toasted, and no screen is started.
        TestSupport.whileRequestsFail(() -> {
            submit(login, "alice@example.com", "password123");
            waitForLoaderClosed(login);
        });
        assertEquals("Connection refused", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordChecksTheEmailAndAsksTheServer() {
        MageNative_Login login = login(null);
        login.findViewById(R.id.MageNative_forgotPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.warning);

        // The dialog checks its field before sending: empty gives emptyid, and a malformed address
        // gives invalidemailid.
        dialog.findViewById(R.id.sendemail).performClick();
        assertError(R.string.emptyid, email);
        email.setText("bob@example");
        dialog.findViewById(R.id.sendemail).performClick();
        assertError(R.string.invalidemailid, email);
        email.setText(unique("nobody"));
        dialog.findViewById(R.id.sendemail).performClick();
        // A fresh address is unknown to the server, which refuses it; the toast is trimmed before
        // the comparison.
        waitFor("the unknown e-mail refused", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).trim().equals("Could not find customer"));
        assertNull(shadowOf(login).getNextStartedActivity());

        email.setText("bob@example.com");
        // A failed request leaves the dialog open and starts nothing, so the same dialog can send
        // again right after.
        TestSupport.whileRequestsFail(() -> {
            dialog.findViewById(R.id.sendemail).performClick();
            waitForLoaderClosed(login);
        });
        assertNull(shadowOf(login).getNextStartedActivity());
        dialog.findViewById(R.id.sendemail).performClick();
        // Success reopens the login screen and toasts msgsent.
        assertOpens(MageNative_Login.class, waitForStarted(login));
        assertEquals(login.getString(R.string.msgsent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpChecksTheFieldsCreatesTheCustomerAndLoginGoesOnToCheckout() {
        // Opened with add_id user, which the sign-up carries back to the next login and on to the
        // checkout.
        MageNative_Login login = login("user");
        login.findViewById(R.id.MageNative_signupwithustext).performClick();
        Intent signUp = shadowOf(login).getNextStartedActivity();
        assertOpens(MageNative_Register.class, signUp);
        MageNative_Register register = Robolectric.buildActivity(MageNative_Register.class, signUp).setup().get();
        String email = unique("new");
        // Each row breaks exactly one field, the one at the same index in wrong, and message holds
        // the error that field must then show.
        String[][] cases = {{"", "Doe", email, "longenough"}, {"Jane", "", email, "longenough"},
                {"Jane", "Doe", "jane@", "longenough"}, {"Jane", "Doe", email, "short"}};
        EditText[] wrong = {register.edt_firstname, register.edt_lastname, register.edt_email, register.edt_password};
        int[] message = {R.string.emptyfield, R.string.emptyfield, R.string.invalidemailid, R.string.minimum_8_character};
        for (int i = 0; i < cases.length; i++) {
            fill(register, cases[i]);
            assertError(message[i], wrong[i]);
        }
        // Still no dialog, so none of the four invalid forms was sent.
        assertNull(ShadowDialog.getLatestDialog());

        // An address the server already has passes the form's checks and is refused by the server
        // instead.
        fill(register, new String[] {"Jane", "Doe", "alice@example.com", "longenough"});
        waitFor("the taken e-mail refused", () -> "Email has already been taken".equals(ShadowToast.getTextOfLatestToast()));
        fill(register, new String[] {"Jane", "Doe", email, "longenough"});
        // A successful sign-up opens the login again and keeps add_id user.
        Intent again = waitForStarted(register);
        assertOpens(MageNative_Login.class, again);
        assertEquals("user", again.getStringExtra("add_id"));

        // Built from that intent, the second login sees add_id user and, once signed in, goes to
        // the addresses as old_user.
        MageNative_Login second = screen(again);
        submit(second, email, "longenough");
        Intent checkout = waitForStarted(second);
        assertOpens(MageNative_Checkout_Address.class, checkout);
        assertEquals("old_user", checkout.getStringExtra("add_id"));
        assertEquals("Jane", session("firstname"));
    }

    @Test
    public void socialLoginCreatesAnUnknownCustomerAndLogsAKnownOneIn() throws Exception {
        String email = unique("social");
        MageNative_Login creating = login(null);
        // Only the shop's requests fail here and nothing is started, yet the Facebook login below
        // with the same address reaches the home page, so the customer exists afterwards.
        whileShopRequestsFail(() -> {
            googleSignIn(creating, email);
            waitForLoaderClosed(creating);
        });
        assertNull(shadowOf(creating).getNextStartedActivity());

        // A current token whose profile carries an e-mail lets the Facebook button log in straight
        // away; the profile's first name ends up in the session.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "42", "app", new JSONObject()
                .put("id", "42").put("name", "Sam Roy").put("email", email).put("first_name", "Sam").put("last_name", "Roy")));
        MageNative_Login facebook = login(null);
        facebook.findViewById(R.id.login_button).performClick();
        assertOpens(MageNative_Home_Page.class, waitForStarted(facebook));
        assertEquals(email, session("email"));
        assertEquals("Sam", session("firstname"));

        MageNative_Login google = login(null);
        // Clearing the session keeps the Facebook login's saved values from passing the checks
        // that follow.
        google.getSharedPreferences("MageNative_SessionManagement", 0).edit().clear().commit();
        whileShopRequestsFail(() -> {
            googleSignIn(google, email);
            waitForLoaderClosed(google);
        });
        // For a known customer the shop's login request is what fails, so its message is toasted
        // and nothing is started.
        assertEquals("Connection refused", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(google).getNextStartedActivity());
        googleSignIn(google, email);
        assertOpens(MageNative_Home_Page.class, waitForStarted(google));
        assertTrue(session("accesstoken").length() > 0);
        assertEquals(email, session("email"));
        // The stored password is SOCIAL_PASSWORD, not a typed one.
        assertEquals("what a re-login sends", SOCIAL_PASSWORD, session("password"));
        assertEquals("Sam", session("firstname"));

        MageNative_Login failed = login(null);
        failed.findViewById(R.id.btn_sign_in).performClick();
        // A cancelled sign-in result carries no account, and the screen answers with the
        // unbletofetchsocialinfo toast.
        shadowOf(failed).receiveResult(shadowOf(failed).getNextStartedActivity(), Activity.RESULT_CANCELED, new Intent());
        assertEquals(failed.getString(R.string.unbletofetchsocialinfo), ShadowToast.getTextOfLatestToast());

        // This profile has an id and a name but no e-mail; judging by the loader a request is
        // still made, and it ends in the same toast.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "43", "app", new JSONObject().put("id", "43").put("name", "Pat Lee")));
        MageNative_Login noEmail = login(null);
        noEmail.findViewById(R.id.login_button).performClick();
        waitForLoaderClosed(noEmail);
        assertEquals(noEmail.getString(R.string.unbletofetchsocialinfo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backGoesToTheCartWhenLoginCameFromItAndOfflineShowsTheErrorPage() {
        MageNative_Login login = login("user");
        // A login opened from the cart returns to the cart on back instead of just closing.
        login.onBackPressed();
        assertOpens(MageNative_CartListing.class, shadowOf(login).getNextStartedActivity());

        // Only the login built after this call runs without a connection, and it opens the error
        // page as it starts.
        TestSupport.networkOff();
        MageNative_Login offline = login(null);
        assertOpens(MageNative_Error_Page.class, shadowOf(offline).getNextStartedActivity());
    }
}

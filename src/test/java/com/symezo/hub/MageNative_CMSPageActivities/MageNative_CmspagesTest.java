/*
 * Drives the policy page through Robolectric and checks when its web view loads the shop's policy
 * url and when its progress bar hides. Each test builds the page from an intent whose page_title
 * extra picks the entry: the menu's privacy item, refund, term, or a title with no policy. The
 * open helper then waits until the page holds all three policy urls. After that the test steps the
 * clock with advance and reads the last url the web view's shadow loaded. The third test holds the
 * main looper's queue so the answers can only arrive after the 3 s mark.
 */
package com.symezo.hub.MageNative_CMSPageActivities;

import static com.symezo.hub.TestSupport.advance;
import static com.symezo.hub.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.symezo.hub.MageNative_NavigationActivities.MageNative_NavigationActivity;
import com.symezo.hub.R;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop's policy pages: the page's url from the shop, loaded 3 s after the start, or when it arrives if later. */
@RunWith(RobolectricTestRunner.class)
public class MageNative_CmspagesTest {

    /** Creates the page and lets the shop's three policy answers arrive; the page reads them 3 s after its start. */
    private static MageNative_Cmspages open(Intent intent) {
        MageNative_Cmspages page = Robolectric.buildActivity(MageNative_Cmspages.class, intent).create().get();
        // Waiting on all three fields, not only the one the title picks, lets the same helper
        // serve every title, including one that matches none.
        waitFor("the policies", () -> page.privacy_url != null && page.refund_url != null && page.term_url != null);
        return page;
    }

    private static String loaded(MageNative_Cmspages page) {
        // Null until the web view has been asked to load something, which is how the tests see
        // that nothing was loaded yet.
        return shadowOf(page.cmspage_container).getLastLoadedUrl();
    }

    private static int progress(MageNative_Cmspages page) {
        return page.findViewById(R.id.progressbar).getVisibility();
    }

    @Test
    public void thePrivacyPolicyOfTheMenuIsLoadedAfter3sAndTheProgressHidden3sLater() {
        MageNative_NavigationActivity screen = Robolectric.buildActivity(MageNative_NavigationActivity.class).setup().get();
        shadowOf(screen).clickMenuItem(R.id.MageNative_menu_privacy);
        MageNative_Cmspages page = open(shadowOf(screen).getNextStartedActivity());

        // 2900 ms after the start nothing is loaded, and 200 ms later, at 3100 ms, the privacy url
        // is, so the load falls at the 3 s mark.
        advance(2900);
        assertNull(loaded(page));
        advance(200);
        assertEquals("https://shop.example/policies/privacy-policy", loaded(page));
        // At 5800 ms the bar still shows and at 6100 ms it is gone, so it hides about 3 s after
        // the load.
        advance(2700);
        assertEquals(View.VISIBLE, progress(page));
        advance(300);
        assertEquals(View.GONE, progress(page));
    }

    @Test
    public void refundAndTermsLoadTheirPolicyAndAnotherTitleLoadsNothing() {
        Map<String, String> urls = Map.of("refund", "https://shop.example/policies/refund-policy",
                "term", "https://shop.example/policies/terms-of-service", "about", "");
        // Map.of has no fixed iteration order, so each title opens its own page and passes the
        // title as the assertion message to name the failing entry.
        urls.forEach((title, url) -> {
            MageNative_Cmspages page = open(new Intent(RuntimeEnvironment.getApplication(), MageNative_Cmspages.class).putExtra("page_title", title));
            advance(6000);
            // An empty url marks a title with no policy: after 6 s nothing is loaded and the
            // progress bar is still visible.
            assertEquals(title, url.isEmpty() ? null : url, loaded(page));
            assertEquals(title, url.isEmpty() ? View.VISIBLE : View.GONE, progress(page));
        });
    }

    @Test
    public void aPolicyArrivingAfterThe3sIsLoadedWhenItArrives() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MageNative_Cmspages.class).putExtra("page_title", "term");
        MageNative_Cmspages page;
        synchronized (Looper.getMainLooper().getQueue()) { // the shop's answers can't be posted yet: a slow network
            page = Robolectric.buildActivity(MageNative_Cmspages.class, intent).create().get();
            // Advancing 6 s while the queue is held lets the 3 s timer fire before any url can
            // have arrived, so the bar is still visible below.
            advance(6000);
        }
        assertEquals(View.VISIBLE, progress(page));
        // Once the lock is released the answer is delivered and the terms load when it arrives;
        // the bar then hides 3 s later.
        waitFor("the terms", () -> "https://shop.example/policies/terms-of-service".equals(loaded(page)));
        advance(3000);
        assertEquals(View.GONE, progress(page));
    }
}

/*
 * Launches MageNative_MainActivity with a launcher intent and follows the activity it starts.
 * reach instantiates whatever class that intent names, with the same intent, and prints its simple
 * name and visible texts to standard output. One test expects the licence check to end on the
 * expired page, with the category menus already stored. The other turns the network off first and
 * expects the error page.
 */
package com.symezo.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.symezo.hub.MageNative_Activities.MageNative_Error_Page;
import com.symezo.hub.MageNative_Activities.MageNative_Expired_Page;
import com.symezo.hub.MageNative_Activities.MageNative_MainActivity;
import com.symezo.hub.MageNative_Activities.MageNative_MyApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start: MageNative_MainActivity launched as the launcher does; prints the screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    private static Intent launcherIntent() {
        // Action MAIN with the LAUNCHER category and an explicit class, the form a home screen
        // sends.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MageNative_MainActivity.class.getName());
    }

    /** Opens the screen the intent names, prints it and its visible texts. */
    private static Activity reach(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The same intent is passed on, so the reached screen sees the extras the previous one put
        // in.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("Screen reached: " + screen.getSimpleName());
        System.out.println("Visible texts: " + TestSupport.visibleTexts(activity.getWindow().getDecorView()));
        return activity;
    }

    @Test
    public void launchChecksTheLicenceAndEndsOnTheExpiredPage() throws Exception {
        MageNative_MainActivity main = Robolectric.buildActivity(MageNative_MainActivity.class, launcherIntent()).setup().get();
        Intent next = TestSupport.waitForStarted(main);

        assertEquals(MageNative_Expired_Page.class.getName(), next.getComponent().getClassName());
        assertEquals(main.getString(R.string.appexpired), ShadowToast.getTextOfLatestToast());
        // By the time the expired page is started, the categories cache already holds this
        // collection id.
        assertTrue("category menus stored first", MageNative_MyApplication.categories.contains("30651056175"));
        // The expired page itself must show the appexpired text that was also toasted.
        assertTrue(TestSupport.visibleTexts(reach(next).getWindow().getDecorView()).contains(main.getString(R.string.appexpired)));
    }

    @Test
    public void launchOfflineShowsTheErrorPage() throws Exception {
        // networkOff clears the active network info, so the app's connection check reads as
        // offline.
        TestSupport.networkOff();
        MageNative_MainActivity main = Robolectric.buildActivity(MageNative_MainActivity.class, launcherIntent()).setup().get();
        Intent next = TestSupport.waitForStarted(main);

        assertEquals(MageNative_Error_Page.class.getName(), next.getComponent().getClassName());
        // Only the error page is reached and printed; its texts are not asserted.
        reach(next);
    }
}

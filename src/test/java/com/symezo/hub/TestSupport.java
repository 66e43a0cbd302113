package com.symezo.hub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.symezo.hub.MageNative_Customer.MageNative_Login;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: waiting for the app's background work on the main looper, and reading screens. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper (and lets worker threads run) until the condition holds, at most 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Advances the main looper's clock, running what was posted with a delay. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the activity starts another one and returns that intent. */
    public static Intent waitForStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor("an activity started by " + activity.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Signs in through MageNative_Login's e-mail form; returns what the login starts then (the home page). */
    public static Intent signIn(String email, String password) {
        return signIn(new Intent(), email, password);
    }

    /** Signs in through a MageNative_Login started with the intent; returns what it starts once signed in. */
    public static Intent signIn(Intent login, String email, String password) {
        Activity screen = Robolectric.buildActivity(MageNative_Login.class, login).setup().get();
        ((TextView) screen.findViewById(R.id.MageNative_user_name)).setText(email);
        ((TextView) screen.findViewById(R.id.MageNative_usr_password)).setText(password);
        screen.findViewById(R.id.MageNative_Login).performClick();
        return waitForStarted(screen);
    }

    /** Turns the device's network off (the app's connection checks read the active network). */
    public static void networkOff() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Runs the steps while every request fails to connect (each goes to a proxy on a closed port),
     * though the device still reads as online.
     */
    public static void whileRequestsFail(Runnable steps) {
        String[] keys = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
        String[] values = {"127.0.0.1", "9", "127.0.0.1", "9"};
        for (int i = 0; i < keys.length; i++) {
            System.setProperty(keys[i], values[i]);
        }
        try {
            steps.run();
        } finally {
            for (String key : keys) {
                System.clearProperty(key);
            }
        }
    }

    /** The texts of the visible TextViews (buttons and fields included) under a view, in order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

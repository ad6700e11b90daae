package com.tordevo.android.wordlines;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tordevo.android.support.App;

import org.robolectric.Robolectric;

/**
 * Drives the app as its host does: starts the manifest's launcher activity and opens each
 * activity that another one starts.
 */
public final class AppDriver {

    /** Starts the launcher activity, waits for StartupLoader and returns the screen it opens. */
    public static Activity start() throws Exception {
        Intent launch = App.getInstance().getPackageManager().getLaunchIntentForPackage(App.getInstance().getPackageName());
        assertNotNull(launch);
        Activity splash = open(launch);
        long deadline = System.currentTimeMillis() + 60000;
        while (!splash.isFinishing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("StartupLoader finished the splash", splash.isFinishing());
        return next(splash);
    }

    /** Opens the activity that the given one started last. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        return open(intent);
    }

    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

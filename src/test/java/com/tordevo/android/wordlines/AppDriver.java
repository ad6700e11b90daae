package com.tordevo.android.wordlines;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordevo.android.support.App;
import com.tordevo.android.support.ui.CellView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Drives the app as its host does: starts the manifest's launcher activity, opens each activity
 * that another one starts and hands results back to the activity that asked for them.
 */
public final class AppDriver {

    /** Starts the launcher activity, waits for StartupLoader and returns the screen it opens. */
    public static Activity start() throws Exception {
        Intent launch = App.getInstance().getPackageManager().getLaunchIntentForPackage(App.getInstance().getPackageName());
        assertNotNull(launch);
        Activity splash = open(launch).get();
        long deadline = System.currentTimeMillis() + 60000;
        while (!splash.isFinishing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("StartupLoader finished the splash", splash.isFinishing());
        return next(splash).get();
    }

    /** Opens the activity that the given one started last, with or without a request code. */
    public static ActivityController<? extends Activity> next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        return open(intent);
    }

    public static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return settle(Robolectric.buildActivity(type, intent).setup());
    }

    /** Recreates the activity, as a rotation does. */
    public static ActivityController<? extends Activity> recreate(ActivityController<? extends Activity> controller) {
        return settle(controller.recreate());
    }

    /** Runs what the activity posted on starting, such as the first timer tick. */
    private static ActivityController<? extends Activity> settle(ActivityController<? extends Activity> controller) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        return controller;
    }

    /** Hands the finished callee's result to the caller that started it for a result. */
    public static void returnResult(Activity callee, Activity caller) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    public static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the given number of seconds pass on the main looper, one timer tick each. */
    public static void tick(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** The view that the activity set as its content. */
    public static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The letters of the upcoming row, in order. */
    public static String upcoming(Activity round) {
        ViewGroup row = round.findViewById(R.id.layout_next_chars);
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            letters.append(((CellView) row.getChildAt(i)).getText());
        }
        return letters.toString();
    }

    public static CellView cell(Activity round, int x, int y) {
        ViewGroup cells = round.findViewById(R.id.layout_cells);
        for (int i = 0; i < cells.getChildCount(); i++) {
            CellView cell = (CellView) cells.getChildAt(i);
            if (cell.getPosition().x == x && cell.getPosition().y == y) return cell;
        }
        throw new AssertionError("no cell " + x + "," + y);
    }

    /** Clears the grid and puts the word on row y from column 0, as restoreState puts letters. */
    public static void putWord(Activity round, String word, int y) {
        ViewGroup cells = round.findViewById(R.id.layout_cells);
        for (int i = 0; i < cells.getChildCount(); i++) {
            ((CellView) cells.getChildAt(i)).setText("");
        }
        for (int x = 0; x < word.length(); x++) {
            cell(round, x, y).setText(word.substring(x, x + 1));
        }
    }

    /** Puts the word on an otherwise empty grid, selects it and taps Check. */
    public static void checkWord(Activity round, String word) {
        putWord(round, word, 0);
        select(round, 0, word.length());
        click(round, R.id.button_check);
    }

    /** Taps the cells of row y from column 0 to column count - 1. */
    public static void select(Activity round, int y, int count) {
        for (int x = 0; x < count; x++) {
            assertTrue(cell(round, x, y).performClick());
        }
    }
}

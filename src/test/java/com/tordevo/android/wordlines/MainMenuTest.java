/*
 * Drives the main menu from a real startup: its buttons, the tutorial screen, and a time-limit
 * round left with Back, which is kept as a paused round. A paused round swaps the time-limit label
 * for the resume label, shows Finish and hides Settings. It survives a second launch through
 * AppDriver.start. Finish clears it, and a round with zero points adds no high-score row.
 */
package com.tordevo.android.wordlines;

import static com.tordevo.android.wordlines.AppDriver.cell;
import static com.tordevo.android.wordlines.AppDriver.checkWord;
import static com.tordevo.android.wordlines.AppDriver.click;
import static com.tordevo.android.wordlines.AppDriver.content;
import static com.tordevo.android.wordlines.AppDriver.next;
import static com.tordevo.android.wordlines.AppDriver.returnResult;
import static com.tordevo.android.wordlines.AppDriver.text;
import static com.tordevo.android.wordlines.AppDriver.tick;
import static com.tordevo.android.wordlines.AppDriver.upcoming;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tordevo.android.wordlines.ui.TutorialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * The menu each test starts from, opened by a full launch in startApp.
     */
    private Activity main;

    @Before
    public void startApp() throws Exception {
        main = AppDriver.start();
    }

    private static void assertNoPausedRound(Activity main) {
        assertEquals(main.getString(R.string.time_limit), text(main, R.id.button_time_limit));
        assertEquals(View.GONE, main.findViewById(R.id.button_finish).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.button_settings).getVisibility());
    }

    /** Plays a time-limit round for a second, scoring the word if one is given, and leaves it. */
    private void pauseRound(String word) throws Exception {
        click(main, R.id.button_time_limit);
        Activity round = next(main).get();
        if (word != null) {
            checkWord(round, word);
        }
        tick(1);
        // Back leaves the round unfinished, and returnResult hands that result to the menu, which
        // then shows it as a paused round.
        round.onBackPressed();
        returnResult(round, main);
    }

    private Activity openHighScores(Activity main) throws Exception {
        click(main, R.id.button_high_score);
        return next(main).get();
    }

    @Test
    public void menuOffersItsButtonsAndExitCloses() {
        assertNoPausedRound(main);
        for (int id : new int[]{R.id.button_practice, R.id.button_high_score, R.id.button_tutorial, R.id.button_exit}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        click(main, R.id.button_exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void tutorialShowsHowToPlay() throws Exception {
        click(main, R.id.button_tutorial);
        Activity tutorial = next(main).get();
        assertTrue(tutorial instanceof TutorialActivity);
        // The tutorial's content is a group whose first child is the text view that holds the
        // tutorial text.
        TextView text = (TextView) ((ViewGroup) content(tutorial)).getChildAt(0);
        assertEquals(tutorial.getString(R.string.tutorial_text), text.getText().toString());
    }

    @Test
    public void pausedRoundIsKeptAcrossRestartsAndResumesWhereItWas() throws Exception {
        click(main, R.id.button_time_limit);
        Activity round = next(main).get();
        checkWord(round, "abate");
        // Two letters are set away from the checked word and then selected, so the resumed round
        // can be checked for both the grid contents and the selection.
        cell(round, 2, 3).setText("q");
        cell(round, 3, 3).setText("z");
        assertTrue(cell(round, 2, 3).performClick());
        assertTrue(cell(round, 3, 3).performClick());
        String letters = upcoming(round);
        tick(5);
        // 5:00, plus the 20 seconds that 62 points add, minus the five ticks.
        assertEquals("5:15", text(round, R.id.text_view_time));
        round.onBackPressed();
        returnResult(round, main);
        assertEquals(main.getString(R.string.resume), text(main, R.id.button_time_limit));
        assertEquals(View.VISIBLE, main.findViewById(R.id.button_finish).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.button_settings).getVisibility());

        // A second launch through the splash screen must still find the paused round.
        Activity restarted = AppDriver.start();
        assertEquals(main.getString(R.string.resume), text(restarted, R.id.button_time_limit));
        click(restarted, R.id.button_time_limit);
        Activity resumed = next(restarted).get();
        assertEquals("62", text(resumed, R.id.text_view_score));
        // One second less than the 5:15 the round was left at.
        assertEquals("5:14", text(resumed, R.id.text_view_time));
        assertEquals("q", cell(resumed, 2, 3).getText());
        assertTrue(cell(resumed, 2, 3).isSelected());
        assertTrue(cell(resumed, 3, 3).isSelected());
        assertEquals(letters, upcoming(resumed));
    }

    @Test
    public void finishingAPausedRoundRecordsItUnlessItHasNoPoints() throws Exception {
        // A round left with no word scores nothing, so Finish clears it without adding a row, and
        // the high-score screen shows its empty message.
        pauseRound(null);
        click(main, R.id.button_finish);
        assertNoPausedRound(main);
        assertNoPausedRound(AppDriver.start());
        Activity statistics = openHighScores(main);
        assertEquals(statistics.getString(R.string.no_results),
                ((TextView) content(statistics)).getText().toString());

        // With the 62 points from the word, Finish clears the paused round and adds exactly one
        // high-score row.
        pauseRound("abate");
        click(main, R.id.button_finish);
        assertNoPausedRound(main);
        assertNoPausedRound(AppDriver.start());
        statistics = openHighScores(main);
        ListView list = (ListView) content(statistics);
        assertEquals(1, list.getCount());
    }
}

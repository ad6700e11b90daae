/*
 * Feeds finished time-limit rounds straight to the menu and reads the high-score list back row by
 * row. It checks which rounds the list keeps, their order, and how difficulty and time are shown.
 */
package com.tordevo.android.wordlines;

import static com.tordevo.android.wordlines.AppDriver.click;
import static com.tordevo.android.wordlines.AppDriver.content;
import static com.tordevo.android.wordlines.AppDriver.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordevo.android.wordlines.game.RoundResult;
import com.tordevo.android.wordlines.game.RoundState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /** Hands the main menu a time-limit round that ran out, as RoundActivity returns it. */
    private static void endRound(Activity main, int difficulty, int points, int seconds) {
        // The tap only records the menu's request; no round screen is opened, and a finished
        // RoundState is returned to that request instead.
        click(main, R.id.button_time_limit);
        Intent request = shadowOf(main).getNextStartedActivity();
        // Each setter carries the value a row column shows: setBonus the difficulty, setWordCount
        // the points, setScore the seconds and setLastWord the grid size.
        RoundResult result = new RoundResult();
        result.setBonus(difficulty);
        result.setWordCount(points);
        result.setScore(seconds);
        result.setLastWord("6x8");
        RoundState state = new RoundState();
        state.setResult(result);
        state.setFinished(true);
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("PREF_CURRENT_STATE", state));
    }

    private static String row(ListView list, int pos) {
        // Builds each row through the adapter directly, so the list needs no layout pass.
        View item = list.getAdapter().getView(pos, null, list);
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.text_view_number, R.id.text_view_size, R.id.text_view_difficulty, R.id.text_view_score, R.id.text_view_time}) {
            text.append(((TextView) item.findViewById(id)).getText()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void highScoresListTheThreeBestRoundsBestFirst() throws Exception {
        Activity main = AppDriver.start();
        endRound(main, 3, 100, 65);
        endRound(main, 2, 200, 3725);
        endRound(main, 2, 60, 30);
        endRound(main, 4, 50, 3600);

        click(main, R.id.button_high_score);
        Activity statistics = next(main).get();
        ListView list = (ListView) content(statistics);
        // Four rounds go in and three come out; the 60-point Easy round is left out while the
        // 50-point Hard one stays, so the list is not ranked by points alone.
        assertEquals(3, list.getCount());
        // 3725 seconds shows as 1:02:05 while 3600 shows as 60:00, so hours appear only past 3600
        // seconds; difficulty 2, 3 and 4 show as Easy, Normal and Hard.
        assertEquals("1. 6x8 Easy 200 1:02:05", row(list, 0));
        assertEquals("2. 6x8 Normal 100 1:05", row(list, 1));
        assertEquals("3. 6x8 Hard 50 60:00", row(list, 2));
    }
}

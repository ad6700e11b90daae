/*
 * Plays rounds on the real game screens: a practice round's grid, scoring and letter moves, the
 * rules for selecting cells, a time-limit round that runs out into its result screen, state kept
 * through recreation, and the ad banner online and offline. Each test starts the app, opens a
 * round from the menu and acts through AppDriver, which sets letters directly on cells so a known
 * word sits on the grid. putWord clears cells to empty text, and lettersOnGrid treats that as a
 * free cell.
 */
package com.tordevo.android.wordlines;

import static com.tordevo.android.wordlines.AppDriver.cell;
import static com.tordevo.android.wordlines.AppDriver.checkWord;
import static com.tordevo.android.wordlines.AppDriver.click;
import static com.tordevo.android.wordlines.AppDriver.content;
import static com.tordevo.android.wordlines.AppDriver.next;
import static com.tordevo.android.wordlines.AppDriver.putWord;
import static com.tordevo.android.wordlines.AppDriver.returnResult;
import static com.tordevo.android.wordlines.AppDriver.select;
import static com.tordevo.android.wordlines.AppDriver.text;
import static com.tordevo.android.wordlines.AppDriver.tick;
import static com.tordevo.android.wordlines.AppDriver.upcoming;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.tordevo.android.support.App;
import com.tordevo.android.support.ui.CellView;
import com.tordevo.android.wordlines.dao.WordDao;
import com.tordevo.android.wordlines.ui.RoundResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {

    private Activity main;

    @Before
    public void startApp() throws Exception {
        main = AppDriver.start();
    }

    /**
     * Counts cells with non-empty text, so it counts the letters on the grid wherever they sit.
     */
    private static int lettersOnGrid(Activity round) {
        ViewGroup cells = round.findViewById(R.id.layout_cells);
        int letters = 0;
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (!((CellView) cells.getChildAt(i)).getText().isEmpty()) letters++;
        }
        return letters;
    }

    @Test
    public void practiceRoundScoresAWordAndMovesALetter() throws Exception {
        click(main, R.id.button_practice);
        Activity round = next(main).get();
        // The default 8x6 grid stands 6 wide and 8 high in portrait; difficulty 3 drops 3 letters.
        assertEquals(48, ((ViewGroup) round.findViewById(R.id.layout_cells)).getChildCount());
        assertEquals(3, upcoming(round).length());
        // A fresh round starts with six letters on the grid beside its three upcoming ones.
        assertEquals(6, lettersOnGrid(round));
        tick(2);
        // Two ticks show 0:03 because practice counts up, and the first second already ran while
        // the round settled on opening.
        assertEquals("0:03", text(round, R.id.text_view_time));

        checkWord(round, "abate");
        assertEquals("62", text(round, R.id.text_view_score));
        // putWord cleared the grid first, so scoring the word removes all five of its letters and
        // leaves the grid empty.
        assertEquals(0, lettersOnGrid(round));

        putWord(round, "ab", 0);
        String dropping = upcoming(round);
        // Selecting the 'a' at (0,0) and then tapping the empty cell (4,5) makes a move; the next
        // lines check that the letter arrived there unselected.
        assertTrue(cell(round, 0, 0).performClick());
        assertTrue(cell(round, 4, 5).performClick());
        assertEquals("a", cell(round, 4, 5).getText());
        assertFalse(cell(round, 4, 5).isSelected());
        // The letter moved rather than copied, and the three upcoming letters dropped.
        assertEquals(2 + 3, lettersOnGrid(round));
        assertEquals(3, upcoming(round).length());
        StringBuilder onGrid = new StringBuilder();
        // The grid is walked as six columns by eight rows, and every dropped letter must appear
        // somewhere in it; their positions are not checked.
        for (int x = 0; x < 6; x++) for (int y = 0; y < 8; y++) onGrid.append(cell(round, x, y).getText());
        for (char c : dropping.toCharArray()) assertTrue(onGrid.indexOf(String.valueOf(c)) >= 0);

        // A child given attributes without spans takes one cell, as a letter does.
        ViewGroup cells = round.findViewById(R.id.layout_cells);
        View child = new View(round);
        cells.addView(child, cells.generateLayoutParams(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "match_parent")
                .addAttribute(android.R.attr.layout_height, "match_parent").build()));
        // A fixed 600-pixel square gives the grid a definite size to share among its cells.
        int exactly = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY);
        cells.measure(exactly, exactly);
        assertEquals(cell(round, 0, 0).getMeasuredWidth(), child.getMeasuredWidth());
        assertEquals(cell(round, 0, 0).getMeasuredHeight(), child.getMeasuredHeight());
    }

    @Test
    public void selectionRulesAndUnknownWord() throws Exception {
        click(main, R.id.button_practice);
        Activity round = next(main).get();
        // The dictionary does not hold these letters, as the toast and the null lookup below
        // confirm.
        putWord(round, "qzxq", 0);

        // A cell that is not next to the last selected one is ignored.
        select(round, 0, 1);
        assertTrue(cell(round, 2, 0).performClick());
        assertFalse(cell(round, 2, 0).isSelected());
        // Tapping a selected cell cuts the selection back to just before it.
        for (int x = 1; x < 4; x++) assertTrue(cell(round, x, 0).performClick());
        assertTrue(cell(round, 3, 0).isSelected());
        // Tapping (1,0), the second of four selected cells, leaves only (0,0) selected.
        assertTrue(cell(round, 1, 0).performClick());
        assertTrue(cell(round, 0, 0).isSelected());
        assertFalse(cell(round, 1, 0).isSelected());
        assertFalse(cell(round, 3, 0).isSelected());
        // Clear drops the whole selection.
        click(round, R.id.button_clear);
        assertFalse(cell(round, 0, 0).isSelected());

        // An unknown word keeps its letters and says so.
        select(round, 0, 3);
        click(round, R.id.button_check);
        assertEquals(round.getString(R.string.word_does_not_exists), ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(round, R.id.text_view_score));
        assertEquals("x", cell(round, 2, 0).getText());
        assertFalse(cell(round, 2, 0).isSelected());

        // Looking up an unknown word leaves no cursor open.
        List<Cursor> cursors = new ArrayList<>();
        // Opens a separate read-only connection whose cursor factory records every cursor it
        // makes, so the test can see whether the lookup closed the one it used.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(round.getDatabasePath("words_lines").getPath(),
                (database, driver, table, query) -> {
                    Cursor cursor = new SQLiteCursor(driver, table, query);
                    cursors.add(cursor);
                    return cursor;
                }, SQLiteDatabase.OPEN_READONLY);
        // findByWord gives null for a word it does not find, and by then its first cursor must
        // already be closed.
        assertNull(new WordDao(db).findByWord("qzxq"));
        assertTrue(cursors.get(0).isClosed());
        db.close();
    }

    @Test
    public void timeLimitRoundCountsDownAndEndsOnTheResultScreen() throws Exception {
        click(main, R.id.button_time_limit);
        Activity round = next(main).get();
        // A time-limit round shows its full five minutes as soon as it opens.
        assertEquals("5:00", text(round, R.id.text_view_time));
        checkWord(round, "abate");
        tick(1);
        // 62 points at difficulty 3 add 20 seconds.
        assertEquals("5:19", text(round, R.id.text_view_time));

        // 320 ticks outlast the 5:19 left, so time runs out and the round starts its result
        // screen.
        tick(320);
        Activity result = next(round).get();
        assertTrue(result instanceof RoundResultActivity);
        assertEquals("62", text(result, R.id.text_view_score));
        // The bonus let the round run past five minutes, and the result screen reports the whole
        // elapsed time.
        assertEquals("5:21", text(result, R.id.text_view_elapsed_time));
        assertEquals("Normal", text(result, R.id.text_view_difficulty));

        // Back closes the result screen; then each finished activity's result goes to the one that
        // started it, the result screen to the round and the round to the menu.
        result.onBackPressed();
        returnResult(result, round);
        returnResult(round, main);
        // A round that ran out is not kept as paused, so the menu shows its plain label and the
        // round appears in the high scores.
        assertEquals(main.getString(R.string.time_limit), text(main, R.id.button_time_limit));
        click(main, R.id.button_high_score);
        Activity statistics = next(main).get();
        assertEquals(1, ((ListView) content(statistics)).getCount());
    }

    @Test
    public void roundAndResultKeepTheirStateThroughRecreation() throws Exception {
        click(main, R.id.button_time_limit);
        ActivityController<? extends Activity> controller = next(main);
        // Puts the word on row 2 and selects its first two cells, (0,2) and (1,2).
        putWord(controller.get(), "abate", 2);
        select(controller.get(), 2, 2);
        String dropping = upcoming(controller.get());
        tick(10);
        assertEquals("4:50", text(controller.get(), R.id.text_view_time));

        // Recreation costs one displayed second, 4:50 before and 4:49 after, while the letters,
        // the selection and the upcoming row stay intact.
        Activity round = AppDriver.recreate(controller).get();
        assertEquals("4:49", text(round, R.id.text_view_time));
        assertEquals("a", cell(round, 0, 2).getText());
        assertTrue(cell(round, 1, 2).isSelected());
        assertFalse(cell(round, 2, 2).isSelected());
        assertEquals(dropping, upcoming(round));

        // Time runs out; the round is recreated behind its result screen, which is recreated too.
        tick(300);
        ActivityController<? extends Activity> resultController = next(round);
        // The elapsed time is read before recreating so that the recreated result screen can be
        // compared with it.
        String elapsed = text(resultController.get(), R.id.text_view_elapsed_time);
        // The round is recreated through the controller it was opened with, while the result
        // screen stays on top of it.
        round = AppDriver.recreate(controller).get();
        Activity result = AppDriver.recreate(resultController).get();
        assertEquals(elapsed, text(result, R.id.text_view_elapsed_time));
        // No word was checked in this round, so the score is 0.
        assertEquals("0", text(result, R.id.text_view_score));

        result.onBackPressed();
        returnResult(result, round);
        returnResult(round, main);
        // The round ended by running out, so the menu has no paused round and hides Finish.
        assertEquals(View.GONE, main.findViewById(R.id.button_finish).getVisibility());
    }

    @Test
    public void adBannerShowsOnlineAndIsLeftOutOffline() throws Exception {
        click(main, R.id.button_practice);
        ActivityController<? extends Activity> controller = next(main);
        ViewGroup ads = controller.get().findViewById(R.id.layout_ads);
        // Online by default, the round adds one banner to its ad container.
        assertEquals(1, ads.getChildCount());
        AdView banner = (AdView) ads.getChildAt(0);
        assertEquals(controller.get().getString(R.string.auid_round_banner), banner.getAdUnitId());
        // Takes the round through pause, resume and teardown with the banner in place.
        controller.pause().resume().pause().stop().destroy();

        ConnectivityManager connectivity = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the next round see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(main, R.id.button_practice);
        controller = next(main);
        assertEquals(0, ((ViewGroup) controller.get().findViewById(R.id.layout_ads)).getChildCount());
        controller.pause().stop().destroy();
    }
}

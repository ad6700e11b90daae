/*
 * Checks that settings reach the menu and the next round. Preferences are set through the real
 * settings screen's list preferences. A second test stores a language that is not on offer and
 * checks that a round can still be played.
 */
package com.tordevo.android.wordlines;

import static com.tordevo.android.wordlines.AppDriver.click;
import static com.tordevo.android.wordlines.AppDriver.next;
import static com.tordevo.android.wordlines.AppDriver.returnResult;
import static com.tordevo.android.wordlines.AppDriver.upcoming;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.tordevo.android.support.App;
import com.tordevo.android.support.ui.CellView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsApplyToTheMenuAndTheNextRound() throws Exception {
        Activity main = AppDriver.start();
        click(main, R.id.button_settings);
        // setValue stores each choice in the shared preferences, as picking it from the list
        // would.
        PreferenceActivity settings = (PreferenceActivity) next(main).get();
        ((ListPreference) settings.findPreference("PREF_LANGUAGE")).setValue("ru");
        ((ListPreference) settings.findPreference("PREF_DIFFICULTY")).setValue("4");
        ((ListPreference) settings.findPreference("PREF_SCREEN_ORIENTATION")).setValue("1");
        ((ListPreference) settings.findPreference("PREF_GRID_SIZE")).setValue("6x4");
        settings.onBackPressed();
        // After returning from settings, the menu applies the new orientation straight away.
        returnResult(settings, main);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.getRequestedOrientation());

        click(main, R.id.button_practice);
        Activity round = next(main).get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, round.getRequestedOrientation());
        // Landscape keeps 6x4 as 6 wide and 4 high.
        ViewGroup cells = round.findViewById(R.id.layout_cells);
        // The 6x4 size gives 24 cells, and the last one sits at column 5, so in landscape the grid
        // is six wide.
        assertEquals(24, cells.getChildCount());
        assertEquals(5, ((CellView) cells.getChildAt(23)).getPosition().x);
        // Russian gives four upcoming Cyrillic letters, matching difficulty 4.
        assertTrue(upcoming(round).matches("[а-яё]{4}"));
    }

    @Test
    public void unknownStoredLanguageFallsBackToTheFirstOne() throws Exception {
        // commit writes the unknown language before launch, so startup reads it back.
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putString("PREF_LANGUAGE", "fr").commit();
        Activity main = AppDriver.start();
        click(main, R.id.button_practice);
        // Three Latin letters: the fallback language at the three-letter drop that the practice
        // test sees.
        assertTrue(upcoming(next(main).get()).matches("[a-z]{3}"));
    }
}

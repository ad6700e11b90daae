/*
 * Checks a first launch from start to finish: the splash screen hands over to MainActivity, the
 * system language is stored, and each offered locale's dictionary is loaded in full.
 */
package com.tordevo.android.wordlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.tordevo.android.support.App;
import com.tordevo.android.wordlines.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void launcherOpensMainMenuWithBothDictionariesLoaded() throws Exception {
        Activity main = AppDriver.start();
        assertTrue(main instanceof MainActivity);
        // The first run stores the system language.
        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(App.getInstance()).getString("PREF_LANGUAGE", ""));

        SQLiteDatabase db = new DbHelper(App.getInstance()).getReadableDatabase();
        for (String locale : App.getInstance().getResources().getStringArray(R.array.languages_values)) {
            // Each locale in languages_values has a raw resource named dictionary_ plus the
            // locale, looked up by name at run time.
            int dictionary = App.getInstance().getResources().getIdentifier("dictionary_" + locale, "raw", App.getInstance().getPackageName());
            BufferedReader reader = new BufferedReader(new InputStreamReader(App.getInstance().getResources().openRawResource(dictionary)));
            int lines = 0;
            while (reader.readLine() != null) lines++;
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM table_word WHERE _locale = ?", new String[]{locale});
            cursor.moveToFirst();
            assertEquals(locale, lines, cursor.getInt(0));
            // Requiring more than 1000 lines stops an empty dictionary from passing just because
            // both counts are zero.
            assertTrue(lines > 1000);
            cursor.close();
        }
    }
}

/*
 * Checks the word database upgrade path. Each test leaves an empty, hand-built word table at an
 * old schema version, runs the real startup through AppDriver so the app's helper upgrades it,
 * then counts the Russian rows the upgrade inserted.
 */
package com.tordevo.android.wordlines;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tordevo.android.support.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbUpgradeTest {

    /** Leaves an empty word database of the given version, starts the app and counts its words. */
    private static int russianWordsAfterUpgradeFrom(int version) throws Exception {
        // The table is built by hand and its version set before closing, so DbHelper later finds
        // an older version and runs the upgrade steps from there.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(App.getInstance().getDatabasePath("words_lines"), null);
        old.execSQL("CREATE TABLE table_word (_id INTEGER PRIMARY KEY, _locale TEXT, _word TEXT )");
        old.setVersion(version);
        old.close();

        AppDriver.start();
        SQLiteDatabase db = new DbHelper(App.getInstance()).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM table_word WHERE _locale = ?", new String[]{"ru"});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    @Test
    public void versionOneGetsBothWordLists() throws Exception {
        // Starting at version 1 runs both upgrade steps, which add 4 and then 13 Russian words.
        assertEquals(4 + 13, russianWordsAfterUpgradeFrom(1));
    }

    @Test
    public void versionTwoGetsOnlyTheSecondList() throws Exception {
        assertEquals(13, russianWordsAfterUpgradeFrom(2));
    }
}

/*
 * Creates and upgrades the SQLite word database. On first creation it builds table_word and fills
 * it from one raw dictionary resource per supported language. Each resource is found by looking up
 * a static int field of DictionaryRes by name. On upgrade it adds fixed word lists for each
 * version step passed. Every word is added through a WordDao bound to its locale.
 */
package com.tordevo.android.wordlines;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.tordevo.android.support.App;
import com.tordevo.android.support.utils.ReflectionUtils;
import com.tordevo.android.wordlines.dao.WordDao;
import com.tordevo.android.wordlines.model.Word;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version, while a fresh
     * install goes straight to onCreate at this version.
     */
    private static final int VERSION = 3;

    private static final String DATABASE_NAME = "words_lines";

    private static final String TAG = "DbHelper";


    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * Reads the resource line by line, one word per line, and adds each word through a DAO for the
     * given locale. A failed read is logged and the loop goes on, and the stream is closed in
     * finally whatever happens.
     */
    private void loadDictionary(int dictionaryRes, String locale, SQLiteDatabase db) {
        WordDao dao = new WordDao(locale, db);
        InputStream inputStream = null;
        try {
            inputStream = App.getInstance().getResources().openRawResource(dictionaryRes);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String word;
            while (true) {
                try {
                    if ((word = bufferedReader.readLine()) == null) {
                        break;
                    }
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                    continue;
                }
                Word wordEntity = new Word();
                wordEntity.setText(word);
                dao.addWord(wordEntity);
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Both _locale and _word are plain TEXT columns, and WordDao queries filter on them.
     */
    private void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE table_word (_id INTEGER PRIMARY KEY, _locale TEXT, _word TEXT )");
    }

    private void insertWords(SQLiteDatabase db, String locale, String... words) {
        WordDao dao = new WordDao(locale, db);
        for (String word : words) {
            Word wordEntity = new Word();
            wordEntity.setText(word);
            dao.addWord(wordEntity);
        }
    }

    private void insertWordsV2(SQLiteDatabase db) {
        insertWords(db, "ru", "хирург", "тимн", "лапти", "киви");
    }

    private void insertWordsV3(SQLiteDatabase db) {
        insertWords(db, "ru", "очки", "тепло", "князь", "иерархия",
                "керн", "раздача", "пук", "ларь", "глист", "охотник", "желток", "копчик", "хатка");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
        // For each language value, such as "en", the field name becomes "dictionary_en". A result
        // of 0 is treated as no dictionary, and that language is skipped with a log entry.
        String[] supportedLocales = App.getInstance().getResources().getStringArray(R.array.languages_values);
        for (String locale : supportedLocales) {
            String dictionaryKey = "dictionary_" + locale;
            int dictionaryRes = ReflectionUtils.getStaticIntField(dictionaryKey, DictionaryRes.class);
            if (dictionaryRes == 0) {
                Log.e(TAG, "Dictionary for " + locale + " not found in resources");
                continue;
            }
            loadDictionary(dictionaryRes, locale, db);
        }
    }

    /**
     * The steps add up rather than exclude each other: from version 1 both word lists are added,
     * and from version 2 only the version 3 list is added.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            insertWordsV2(db);
        }
        if (oldVersion < 3) {
            insertWordsV3(db);
        }
    }
}

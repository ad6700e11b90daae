/*
 * Reads and writes Word rows in table_word on top of LocalizedEntityDao, adding the _word text to
 * the inherited entity fields. All row reading goes through readWord, so queries from the base
 * class and from this class both fill in the text.
 */
package com.tordevo.android.wordlines.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tordevo.android.support.db.dao.LocalizedEntityDao;
import com.tordevo.android.support.db.entity.Entity;
import com.tordevo.android.wordlines.model.Word;

import java.util.ArrayList;
import java.util.List;

public class WordDao extends LocalizedEntityDao {

    public WordDao(SQLiteDatabase database) {
        super("table_word", Word.class, database);
    }

    public WordDao(String locale, SQLiteDatabase database) {
        super(locale, "table_word", Word.class, database);
    }

    @Override
    public Entity readEntity(Cursor cursor) {
        return readWord(cursor);
    }

    public Word findByWord(String word) {
        Word res = null;
        String sql = "SELECT * FROM " + tableName + " WHERE _word = ?";
        // Matches the text in every locale and returns the first row, or null when none matches.
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(word)});
        if (cursor != null && cursor.moveToFirst()) {
            res = readWord(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return res;
    }

    public Long addWord(Word word) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_word", word.getText());
        return save(word, contentValues);
    }

    /**
     * Picks limit rows of the DAO's locale at random positions, each pick made on its own, so the
     * same word can appear more than once. With 5 matching rows and limit 3, the positions might
     * be 4, 0, 4. Returns null when the locale has no rows.
     */
    public List randomWords(int limit) {
        List result = null;
        String sql = "SELECT * FROM " + tableName + " WHERE _locale = ?";
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(getLocale())});
        if (cursor != null && cursor.moveToFirst()) {
            result = new ArrayList(limit);
            for (int i = 0; i < limit; i++) {
                cursor.moveToPosition((int) (Math.random() * cursor.getCount()));
                result.add(readWord(cursor));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    public Word readWord(Cursor cursor) {
        Word word = (Word) super.readEntity(cursor);
        word.setText(cursor.getString(cursor.getColumnIndex("_word")));
        return word;
    }
}

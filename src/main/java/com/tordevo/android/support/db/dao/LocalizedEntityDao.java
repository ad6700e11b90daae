/*
 * Stamps every saved row with a locale: save puts it into the _locale column of the values, then
 * hands off to EntityDao.save. The locale is either read once from the PREF_LANGUAGE preference at
 * construction or passed in by the caller. getLocale lets subclasses use the same value.
 */
package com.tordevo.android.support.db.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tordevo.android.support.Preferences;
import com.tordevo.android.support.db.entity.Entity;

/**
 * Корневой класс для локализируемых Dao.
 *
 */
public abstract class LocalizedEntityDao extends EntityDao {

    private final String locale;

    protected LocalizedEntityDao(String tableName, Class entityClass, SQLiteDatabase database) {
        super(tableName, entityClass, database);
        // An unset preference yields an empty string, which is then what gets written to _locale.
        locale = Preferences.getPreference("PREF_LANGUAGE");
    }

    protected LocalizedEntityDao(String locale, String tableName, Class entityClass, SQLiteDatabase database) {
        super(tableName, entityClass, database);
        this.locale = locale;
    }

    @Override
    protected Long save(Entity entity, ContentValues cv) {
        // The caller's ContentValues object is changed in place, so it carries _locale after the
        // call.
        cv.put("_locale", locale);
        return super.save(entity, cv);
    }

    protected String getLocale() {
        return locale;
    }

}

/*
 * Base for table access objects that reads and writes rows keyed by an _id column. readEntity
 * creates an instance of the given entity class and sets only its id from the cursor's _id column.
 * save inserts the row when the entity's id is null and returns the new row id. Otherwise it
 * updates the row whose _id matches and returns the existing id.
 */
package com.tordevo.android.support.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tordevo.android.support.db.entity.Entity;

/**
 * Корневой класс для Dao.
 *
 */
public abstract class EntityDao {

    protected SQLiteDatabase database;
    protected final String tableName;
    private final Class entityClass;

    protected EntityDao(String tableName, Class entityClass, SQLiteDatabase database) {
        this.entityClass = entityClass;
        this.tableName = tableName;
        this.database = database;
    }

    /**
     * Формирование Entity по переданному Cursor.
     */
    public Entity readEntity(Cursor cursor) {
        Entity result = null;
        try {
            // newInstance needs an accessible no-argument constructor; any failure is logged and
            // null is returned before the cursor is read.
            result = (Entity) entityClass.newInstance();
        } catch (Exception ex) {
            Log.e("EntityDAO", ex.getMessage(), ex);
            return null;
        }
        // The cursor must have an _id column and be positioned on a row.
        result.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        return result;
    }

    protected Long save(Entity entity, ContentValues cv) {
        Long newId;
        if (entity.getId() == null) {
            // SQLiteDatabase.insert returns -1 when the insert fails, and that -1 is then returned
            // as the id.
            newId = database.insert(tableName, null, cv);
        } else {
            // Example: id 7 gives the clause "_id = 7"; the count of updated rows is not checked,
            // so a missing row still returns 7.
            final String where = "_id = " + entity.getId();
            database.update(tableName, cv, where, null);
            newId = entity.getId();
        }
        return newId;
    }

}

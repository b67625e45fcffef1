/*
 * Base for row objects, each mapped to one table and identified by _id. Subclasses supply the
 * table name, column values and loading. load, save, insert, update and delete run the SQL against
 * the DBAdapter's open database and fire the onInsert, onUpdate and onDelete hooks.
 */
package com.vg.goodcharacter.lib.db;

import android.content.ContentValues;
import android.database.Cursor;

public abstract class Table {

    // VAR
    protected DBAdapter dbAdapter;
    public Long _id;

    public Table(DBAdapter db) {
        dbAdapter = db;
    }

    public void onInsert() {}
    public void onUpdate() {}
    public void onDelete() {}
    public abstract void onLoad(Cursor c);
    public abstract ContentValues getWriteContentValues();
    public abstract String tableName();

    public boolean load() {
        // A null _id is sent as the string "null", so no row matches and load returns false.
        Cursor cursor = dbAdapter.getDatabase().query(tableName(), null, "_id=?", new String[]{_id+""}, null, null, null);
        if (!cursor.moveToNext()) {
            cursor.close();
            return false;
        }
        onLoad(cursor);
        // Rewinds after onLoad to read the stored _id back from the same row.
        if (cursor.moveToFirst()) {
            _id = cursor.getLong(cursor.getColumnIndex("_id"));
        }
        cursor.close();
        return _id > 0;
    }

    public boolean save() {
        ContentValues values = getWriteContentValues();
        // A positive _id means update; a null or non-positive one means insert, which counts as
        // success when the returned row id is above zero, since SQLite returns -1 on failure.
        return (_id != null && _id > 0) ? update(values) : insert(values) > 0;
    }

    public final long insert(ContentValues values) {
        // Removing _id lets SQLite assign the row id.
        values.remove("_id");
        long id = dbAdapter.getDatabase().insert(tableName(), null, values);
        onInsert();
        return id;
    }

    public final boolean update(ContentValues values) {
        int cnt = dbAdapter.getDatabase().update(tableName(), values, "_id=?", new String[]{_id+""});
        // The hook runs even when no row matched.
        onUpdate();
        return cnt > 0;
    }

    public final boolean delete() {
        int cnt = dbAdapter.getDatabase().delete(tableName(), "_id=?", new String[]{_id+""});
        onDelete();
        return cnt > 0;
    }

    public abstract void onTableCreate();
    public abstract void onTableUpdate();

    public void dropTable() {
        dbAdapter.getDatabase().execSQL("DROP TABLE IF EXISTS " + tableName());
    }

    public Cursor selectAll() {
        return dbAdapter.getDatabase().query(tableName(), null, null, null, null, null, null);
    }

    abstract public Table newInstance();
}

/*
 * Opens one SQLite database through SQLiteOpenHelper and keeps the Table objects registered with
 * it so they can be created or dropped together. open() lazily obtains a writable connection. On
 * first creation the helper's onCreate builds every registered table before notifying an optional
 * DBAdapterEvent listener; upgrades only notify that listener.
 */
package com.vg.goodcharacter.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBAdapter extends SQLiteOpenHelper {

    private final Context context;
    private SQLiteDatabase db;
    private ArrayList<Table> tables = new ArrayList<Table>();
    private DBAdapterEvent eventListener;

    public DBAdapter(Context context, String dbName, int version) {
        super(context, dbName, null, version);
        this.context = context;
    }

    public void addTable(Table t) {
        // Stores a fresh instance from newInstance(), not the object passed in.
        tables.add(t.newInstance());
    }

    public Context getContext() {
        return context;
    }

    public void open() {
        // Reopens only when there is no connection or it was closed, so repeated calls reuse one
        // handle.
        if (db == null || !db.isOpen()) {
            db = getWritableDatabase();
        }
    }

    public void close() {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    public void dropTables() {
        for (int i = 0; i < tables.size(); i++) {
            tables.get(i).dropTable();
        }
    }

    public void createTables() {
        for (int i = 0; i < tables.size(); i++) {
            tables.get(i).onTableCreate();
        }
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Assigned before the tables are created because getWritableDatabase has not returned yet,
        // and tables reach the database through getDatabase().
        this.db = db;
        for (int i = 0; i < tables.size(); i++) {
            tables.get(i).onTableCreate();
        }
        if (eventListener != null) {
            eventListener.onCreate();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No table is changed here; any migration is left to the listener.
        this.db = db;
        if (eventListener != null) {
            eventListener.onUpgrade();
        }
    }

    public void setEventListener(DBAdapterEvent e) {
        eventListener = e;
    }

    public DBAdapterEvent getEventListener() {
        return eventListener;
    }
}

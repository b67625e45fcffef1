/*
 * Keeps one process-wide DBAdapter, opened when the first init call builds the manager, for other
 * code to reach through getAdapter until close.
 */
package com.vg.goodcharacter.lib;

import android.content.Context;
import android.util.Log;

import com.vg.goodcharacter.lib.db.DBAdapter;
import com.vg.goodcharacter.lib.db.DBAdapterEvent;

public class DatabaseManager implements DBAdapterEvent {
	private static Context context = null;
	private static DatabaseManager databaseManager = null;
	private static DBAdapter dbAdapter = null;
	private static final String TAG = DatabaseManager.class.getName();
	
	private int installProgress = 0;
	private String name;
	private int version;
	
	/**
	 * The context and adapter are stored into static fields, so they outlive this instance.
	 */
	private DatabaseManager(Context context, String name, int version) {
		this.context = context;
		this.name = name;
		this.version = version;
		
		this.dbAdapter = new DBAdapter(this.context, name, version);
		dbAdapter.open();

		Log.v(TAG, "DB Loaded.");
	}
	
	/**
	 * Null until init has run.
	 */
	public static DBAdapter getAdapter() {
		return dbAdapter;
	}

	public static DatabaseManager init(Context context, String name, int version) {
		// Later calls return the existing manager and ignore their name and version; after close,
		// the next call builds and opens a new adapter.
		if (databaseManager == null) {
			databaseManager = new DatabaseManager(context, name, version);
		}
		return databaseManager;
	}
	
	@SuppressWarnings("static-access")
	public static void close() {
		if (dbAdapter != null) {
			dbAdapter.close();
		}
		if (databaseManager != null) {
			databaseManager = null;
		}
	}

	@Override
	public void onUpgrade() {
	}

	@Override
	public void onCreate() {
	}
}

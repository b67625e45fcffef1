/*
 * Every screen that extends it opens the shared database in onCreate and gets its adapter through
 * dbAdapter, so a subclass must call super.onCreate before using it.
 */
package com.vg.goodcharacter.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.vg.goodcharacter.lib.DatabaseManager;
import com.vg.goodcharacter.lib.Global;
import com.vg.goodcharacter.lib.db.DBAdapter;

/**
 * Base of the app's screens: opens the app's database and records usage events. The analytics
 * service is not rebuilt here: a stand-in writes each event to the log, while the anonymous usage
 * data setting is on.
 */
public class ABSActivity extends Activity {
	private static final String TAG = ABSActivity.class.getName();
	protected DBAdapter dbAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DatabaseManager.init(this, Global.DB.NAME, Global.DB.VERSION);
		dbAdapter = DatabaseManager.getAdapter();
	}

	protected void onEvent(String event) {
		onEvent(event, null, null);
	}

	protected void onEvent(String event, String key, String value) {
		// The flag lives in the same preferences that SettingsActivity edits and defaults to true,
		// so events are logged until the user turns it off; with a null key only the event name is
		// written.
		if (getSharedPreferences(Global.SHARED_PREFS_NAME, MODE_PRIVATE).getBoolean("anonUseageDataEnabled", true)) {
			Log.i(TAG, key == null ? event : event + " " + key + "=" + value);
		}
	}
}

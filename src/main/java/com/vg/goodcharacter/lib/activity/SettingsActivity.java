/*
 * Shows the preferences declared in the settings XML. The preferences name is set before they are
 * inflated, so they read and write the file that ABSActivity reads.
 */
package com.vg.goodcharacter.lib.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.vg.goodcharacter.lib.Global;
import com.vg.goodcharacter.lib.R;

/**
 * The app's settings, kept in the Global.SHARED_PREFS_NAME preferences.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(Global.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
	}
}

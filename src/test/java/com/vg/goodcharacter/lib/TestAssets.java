/*
 * Closes whatever database DatabaseManager holds, makes sure the databases folder exists, then
 * forces a fresh copy of the database asset over any file an earlier test changed.
 */
package com.vg.goodcharacter.lib;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Puts the app's database in place, as the splash screen does, for tests that start a later
 * screen; the next screen's onCreate opens it.
 */
public class TestAssets {

	public static void installDatabase() {
		Context context = RuntimeEnvironment.getApplication();
		DatabaseManager.close();
		File db = context.getDatabasePath(Global.DB.NAME);
		db.getParentFile().mkdirs();
		AssetFileCopier.copyFile(context, Global.DB.ASSET_FILE, db, true);
	}
}

/*
 * Two Robolectric tests. One follows the manifest's launch intent to the splash screen, waits for
 * it to hand over to the main menu, and checks the installed files and the database on the way.
 * The other installs twice and checks that the database survives the second install. Both close
 * DatabaseManager first, so no database opened by an earlier test carries over.
 */
package com.vg.goodcharacter.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vg.goodcharacter.lib.AssetFileManager;
import com.vg.goodcharacter.lib.DatabaseManager;
import com.vg.goodcharacter.lib.Global;
import com.vg.goodcharacter.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Starts the app as Android does: the manifest's launcher activity, through to the main menu,
 * printing what the menu shows. The README's start command runs this test. A later install keeps
 * the database that is already in place.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherInstallsAssetsAndOpensMainMenu() throws Exception {
		DatabaseManager.close();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher class is read from the manifest rather than named in the test, so the test
		// fails if the launcher changes.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		assertEquals(SplashActivity.class, launcher);

		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		Intent next = null;
		// Polls for up to 600 × 100 ms, a full minute, idling the main looper so work the splash
		// screen posts can run; next stays null until it starts a screen.
		for (int i = 0; i < 600 && next == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// A progress of 100 shows that the splash screen reached the end of its install before
		// moving on.
		assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progress)).getProgress());

		// Each joined file must be exactly the sum of its parts, measured the same way the
		// installer measures them.
		assertEquals(partsLength(context, Global.STROKE_ORDER_FONT_ASSET_FILES), Global.STROKE_ORDER_FONT_FILE.length());
		assertEquals(partsLength(context, Global.HANDWRITING_MODEL_ASSET_FILES), Global.HANDWRITING_MODEL_FILE.length());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(Global.DB.NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// 21 rows in the character table, the same 21 characters the browse tests expect in the
		// grid.
		assertEquals(21, android.database.DatabaseUtils.queryNumEntries(db, "character"));
		db.close();

		// The main menu is started with the splash screen's own intent, so any extras it carries
		// reach the menu.
		ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class, next).setup();
		ListView list = (ListView) menu.get().findViewById(R.id.list);
		System.out.println("== " + ((TextView) menu.get().findViewById(android.R.id.title)).getText() + " ==");
		for (int i = 0; i < list.getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			System.out.println("* " + ((TextView) row.findViewById(R.id.text1)).getText() + ": " + ((TextView) row.findViewById(R.id.text2)).getText());
		}
		System.out.println("[" + ((TextView) menu.get().findViewById(R.id.aboutButton)).getText() + "] ["
				+ ((TextView) menu.get().findViewById(R.id.settingsButton)).getText() + "]");
		// Besides printing them, the menu must offer five rows.
		assertEquals(5, list.getCount());
	}

	@Test
	public void installMakesTheDatabaseFolderThenKeepsTheInstalledDatabase() {
		DatabaseManager.close();
		Context context = RuntimeEnvironment.getApplication();
		File dbFile = context.getDatabasePath(Global.DB.NAME);
		context.deleteDatabase(Global.DB.NAME);
		// Removing the folder tests that the installer creates it; the database files are deleted
		// first because File.delete fails on a folder that isn't empty.
		dbFile.getParentFile().delete();
		assertFalse(dbFile.getParentFile().exists());
		AssetFileManager.installAssetFiles(context, null);
		DatabaseManager.init(context, Global.DB.NAME, Global.DB.VERSION);
		// Marks row 1 so that the second install can be seen to leave the installed database
		// alone.
		DatabaseManager.getAdapter().getDatabase().execSQL("UPDATE character SET url = 'kept' WHERE _id = 1");
		DatabaseManager.close();

		AssetFileManager.installAssetFiles(context, null);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals("kept", DatabaseUtils.stringForQuery(db, "SELECT url FROM character WHERE _id = 1", null));
		db.close();
	}

	/**
	 * Sums available() over the parts, as splitFileSize does, so the test compares against the
	 * same notion of size the installer uses.
	 */
	private static long partsLength(Context context, String[] parts) throws IOException {
		long length = 0;
		for (String part : parts) {
			InputStream in = context.getAssets().open(part);
			length += in.available();
			in.close();
		}
		return length;
	}
}

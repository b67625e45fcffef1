/*
 * Runs a gesture search end to end under Robolectric. It installs the test database and asset
 * files, builds the search screen, feeds synthetic strokes into its gesture overlay, and then
 * reads the activity the screen starts. The search, overlay and results fields are shared by the
 * helpers and the test. Strokes must come before found, because found advances the main looper
 * before it reads the started intent. The intent that found keeps in results is later used to
 * build the gallery screen.
 */
package com.vg.goodcharacter.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.vg.goodcharacter.lib.AssetFileManager;
import com.vg.goodcharacter.lib.DatabaseManager;
import com.vg.goodcharacter.lib.R;
import com.vg.goodcharacter.lib.TestAssets;
import com.vg.goodcharacter.lib.db.tables.tCharacter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Gesture search: a drawing is recognized and the characters found open in the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureSearchTest {
	private GestureSearchActivity search;
	private GestureOverlayView overlay;
	/**
	 * The last intent read by found, kept so the test can start the gallery with the same extras.
	 */
	private Intent results;

	/** Draws a straight stroke between two points given as fractions of the overlay's size. */
	private void stroke(float x1, float y1, float x2, float y2) {
		// Fractions are scaled by the overlay's laid-out size, so a point at 0.2 of the width
		// becomes 0.2 * w pixels.
		int w = overlay.getWidth(), h = overlay.getHeight();
		long down = SystemClock.uptimeMillis();
		// Sends 21 events: DOWN at i = 0, MOVE for i = 1 to 19 and UP at i = 20, each 10 ms apart.
		// Point i lies at i/20 along the line; for x from 0.2 to 0.8, i = 10 gives w * (0.2 + 0.6
		// * 10 / 20) = 0.5w.
		for (int i = 0; i <= 20; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 20 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			overlay.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, action, w * (x1 + (x2 - x1) * i / 20), h * (y1 + (y2 - y1) * i / 20), 0));
		}
	}

	/** The characters that the drawing opened in the browser; each of them is in the database. */
	private String found() {
		// Advances the main looper's clock by two seconds so that callbacks posted with a delay
		// after the last stroke run before the started activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		results = shadowOf(search).getNextStartedActivity();
		// If nothing was started, results is null and this line throws, which fails the test.
		String characters = new String(results.getCharArrayExtra("characters"));
		for (char c : characters.toCharArray()) {
			// getCharacterId returns a positive id only for a stored character and -1 otherwise.
			assertTrue(c + " is in the database", new tCharacter(DatabaseManager.getAdapter()).getCharacterId(c) > 0);
		}
		return characters;
	}

	@Test
	public void drawingOpensTheCharactersFoundInTheBrowser() {
		// The database and asset files must be in place before the activity is built.
		TestAssets.installDatabase();
		AssetFileManager.installAssetFiles(RuntimeEnvironment.getApplication(), null);
		search = Robolectric.buildActivity(GestureSearchActivity.class).setup().get();
		overlay = (GestureOverlayView) search.findViewById(R.id.gestureOverlay);

		stroke(0.2f, 0.5f, 0.8f, 0.5f);
		String characters = found();
		assertTrue(characters, characters.contains("一"));
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, results).setup().get();
		assertEquals(gallery.getString(R.string.gallery_activity_search_title), ((TextView) gallery.findViewById(android.R.id.title)).getText());
		// The search results reuse the gallery screen with its toolbar hidden and one grid cell
		// for each character passed.
		assertEquals(View.GONE, gallery.findViewById(R.id.toolbar).getVisibility());
		assertEquals(characters.length(), ((GridView) gallery.findViewById(R.id.gridview)).getCount());

		// These two crossing strokes form one drawing, and found reads the next intent started for
		// it.
		stroke(0.1f, 0.5f, 0.9f, 0.5f);
		stroke(0.5f, 0.1f, 0.5f, 0.9f);
		characters = found();
		assertEquals(characters, '十', characters.charAt(0));
	}
}

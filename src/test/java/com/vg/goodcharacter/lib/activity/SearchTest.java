/*
 * Tests the phonetic and translation search screens. A screen is started either through the main
 * menu or directly with Robolectric. A query is typed and searched, and the result is read from
 * the list rows as joined strings. A row is clicked to check which character-details intent it
 * starts. setUp adds an accelerometer to the application's sensor manager so that screens can
 * register for it. shake pushes one accelerometer event to the registered listeners. Every helper
 * idles the main looper afterwards so posted UI work finishes before the assertions.
 */
package com.vg.goodcharacter.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vg.goodcharacter.lib.R;
import com.vg.goodcharacter.lib.TestAssets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The phonetic and translation searches opened from the main menu: listed rows and the character
 * a row opens, the Enter key, queries with no letters or no match, the search_query extra, and
 * clearing by a shake while the screen is started.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * Taken from the application, so the accelerometer added in setUp is the same one the
	 * activities look up.
	 */
	private final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);

	@Before
	public void setUp() {
		TestAssets.installDatabase();
		// The shadow sensor manager starts with no sensors; adding one lets getDefaultSensor
		// return an accelerometer that listeners can register for.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	@Test
	public void phoneticSearchListsExactReadingFirstAndOpensCharacter() {
		Activity search = fromMenu(2, PhoneticSearchActivity.class);
		search(search, "hito");
		List<String> rows = rows(search, R.id.character, R.id.en_phonetic, R.id.jp_phonetic, R.id.translation);
		// The first three rows are the exact reading hito for 人 and the next three the longer
		// hito.tsu for 一. Each group is sorted on its own.
		assertEquals(Arrays.asList("人 hito ひと human", "人 hito ひと people", "人 hito ひと person",
				"一 hito.tsu ひと.つ first", "一 hito.tsu ひと.つ one", "一 hito.tsu ひと.つ single"),
				sorted(rows.subList(0, 3), rows.subList(3, 6)));
		// Row 0 is a 人 row, which is expected to open character id 5 in the installed database.
		assertOpens(search, 0, 5);
	}

	@Test
	public void translationSearchListsWordsStartingWithQueryAndOpensCharacter() {
		Activity search = fromMenu(3, TranslationSearchActivity.class);
		search(search, "mo");
		List<String> rows = rows(search, R.id.character, R.id.translation);
		// "mo" matches words that start with it, giving four rows in no fixed order.
		assertEquals(Arrays.asList("口 mouth", "山 mountain", "月 month", "月 moon"), sorted(rows));
		// The position is found by text because row order is not fixed; 山 opens id 10.
		assertOpens(search, rows.indexOf("山 mountain"), 10);
	}

	@Test
	public void enterKeySearchesAndNoMatchOrNoLettersShowTheirTexts() {
		Activity search = Robolectric.buildActivity(PhoneticSearchActivity.class).setup().get();
		TextView box = search.findViewById(R.id.searchQuery);
		box.setText("zzz");
		// Key-down alone does not search, so the instructions stay visible until the matching
		// key-up.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(View.VISIBLE, visibility(search, R.id.instructionsText));
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(View.INVISIBLE, visibility(search, R.id.instructionsText));
		assertEquals(View.VISIBLE, visibility(search, R.id.noResultsText));
		assertEquals(0, ((ListView) search.findViewById(R.id.list)).getCount());

		// A query with only spaces, a digit and punctuation shows the instructions again and hides
		// both the no-results text and the list.
		search(search, " 2-! ");
		assertEquals(View.VISIBLE, visibility(search, R.id.instructionsText));
		assertEquals(View.INVISIBLE, visibility(search, R.id.noResultsText));
		assertEquals(View.INVISIBLE, visibility(search, R.id.list));
	}

	@Test
	public void queryExtraSearchesAtOnceAndShakeWhileStartedClears() {
		// The search_query extra makes the screen search on creation, without a button click.
		ActivityController<TranslationSearchActivity> screen = Robolectric.buildActivity(
				TranslationSearchActivity.class, new Intent().putExtra("search_query", "moon")).setup();
		Activity search = screen.get();
		assertEquals(Collections.singletonList("月 moon"), rows(search, R.id.character, R.id.translation));
		assertEquals(View.INVISIBLE, visibility(search, R.id.instructionsText));

		// While the screen is started, a shake empties the box and returns it to the instructions.
		shake();
		assertEquals("", ((TextView) search.findViewById(R.id.searchQuery)).getText().toString());
		assertEquals(View.VISIBLE, visibility(search, R.id.instructionsText));
		assertEquals(View.INVISIBLE, visibility(search, R.id.list));

		search(search, "moon");
		// After pause and stop, a shake leaves the query as it was.
		screen.pause().stop();
		shake();
		assertEquals("moon", ((TextView) search.findViewById(R.id.searchQuery)).getText().toString());
	}

	private <T extends Activity> T fromMenu(int row, Class<T> screen) {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		click((ListView) menu.findViewById(R.id.list), row);
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// The screen is built from the menu's own intent, so it gets whatever extras the menu set.
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	private static void search(Activity search, String query) {
		((TextView) search.findViewById(R.id.searchQuery)).setText(query);
		search.findViewById(R.id.searchButton).performClick();
		// Runs the work the click posted so the list and texts are updated before they are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertOpens(Activity search, int position, long characterId) {
		click((ListView) search.findViewById(R.id.list), position);
		// The details screen is started for a result, so its intent is read from the for-result
		// queue.
		Intent details = shadowOf(search).getNextStartedActivityForResult().intent;
		assertEquals(CharacterDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The default of -1 makes a missing extra fail the check.
		assertEquals(characterId, details.getLongExtra("character_id", -1));
	}

	private static void click(ListView list, int position) {
		// Unlike the menu helper, the adapter's item id is passed, since a screen may read the
		// clicked id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Each row's texts in the given views, joined by spaces. */
	private static List<String> rows(Activity search, int... ids) {
		ListView list = search.findViewById(R.id.list);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			StringBuilder text = new StringBuilder();
			for (int id : ids) {
				text.append(' ').append(((TextView) row.findViewById(id)).getText());
			}
			// Each text is prefixed with a space, so the first one is dropped: " 月 moon" becomes
			// "月 moon". At least one id is needed, because substring(1) on an empty builder
			// throws.
			rows.add(text.substring(1));
		}
		return rows;
	}

	/** Each group sorted on its own, then joined, as the query leaves order within a group open. */
	@SafeVarargs
	private static List<String> sorted(List<String>... groups) {
		List<String> all = new ArrayList<>();
		for (List<String> group : groups) {
			// The groups are copied because sorting a subList would reorder the rows list behind
			// it.
			List<String> copy = new ArrayList<>(group);
			Collections.sort(copy);
			all.addAll(copy);
		}
		return all;
	}

	private static int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	/** A jolt of 30 m/s². */
	private void shake() {
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Sends 30 on the x axis and 0 on y and z to every listener registered for the
		// accelerometer.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[]{30, 0, 0}).build());
		// Runs any UI work the listener posted.
		shadowOf(Looper.getMainLooper()).idle();
	}
}

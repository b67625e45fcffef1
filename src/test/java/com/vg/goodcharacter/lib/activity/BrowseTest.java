/*
 * Each test starts from a freshly copied database and a simulated accelerometer, opens screens
 * through their real intents, and reads what they show back as text. The helpers turn lists into
 * strings joined by |, tap rows the way an AdapterView does, and return the intent a tap started,
 * which the next step passes to start. The main looper is idled after each tap, so posted work has
 * run before the asserts.
 */
package com.vg.goodcharacter.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.vg.goodcharacter.lib.AssetFileManager;
import com.vg.goodcharacter.lib.DatabaseManager;
import com.vg.goodcharacter.lib.Global;
import com.vg.goodcharacter.lib.R;
import com.vg.goodcharacter.lib.TestAssets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/**
 * Browsing as the user goes from the main menu: the character grid and its filter dialog, a
 * character's details and the screens they open (searches, practice, compounds).
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	/**
	 * All 21 characters in the database, in the order the grid shows them; 日 is at index 13, which
	 * details() relies on.
	 */
	private static final String ALL = "一三中二人先十口大学小山川日月木本水火生語";
	private Sensor accelerometer;

	@Before
	public void setUp() {
		TestAssets.installDatabase();
		// The sensor is added before any screen is built, because ShakeListener looks for an
		// accelerometer only in its constructor.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors()).addSensor(accelerometer);
	}

	@Test
	public void browseFiltersCancelsAndShakeRestoresOpeningFilters() {
		// Row 0 of the main menu opens the character grid.
		Activity gallery = start(click(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.list, 0));
		assertEquals(ALL, grid(gallery));

		AlertDialog dialog = openFilter(gallery);
		// Stroke count 4, grade 1 and radical 日 together leave only 日.
		pick(dialog, R.id.strokeCount, "4");
		pick(dialog, R.id.gradeLevel, "1");
		pick(dialog, R.id.radical, "日 sun");
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("日", grid(gallery));

		dialog = openFilter(gallery);
		// Only the stroke count changes and the other picks carry over; no character has 3 strokes
		// with grade 1 and radical 日, so the grid is empty and the no-results text shows.
		pick(dialog, R.id.strokeCount, "3");
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("", grid(gallery));
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.noResultsText).getVisibility());

		dialog = openFilter(gallery);
		pick(dialog, R.id.strokeCount, "Any");
		pick(dialog, R.id.gradeLevel, "2");
		pick(dialog, R.id.radical, "木 tree");
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		// Cancelling throws away the new picks: the dialog's spinners are back at the last applied
		// 3, 1 and 日 sun.
		assertEquals("3/1/日 sun", filters(dialog));

		// A reading of 30 on one axis is well above 2 × 9.8, so it counts as a shake.
		shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[]{0, 0, 30}).build());
		shadowOf(Looper.getMainLooper()).idle();
		// The shake clears every filter: the full grid comes back, the no-results text is hidden,
		// and the spinners read Any.
		assertEquals(ALL, grid(gallery));
		assertNotEquals(View.VISIBLE, gallery.findViewById(R.id.noResultsText).getVisibility());
		assertEquals("Any/Any/Any", filters(dialog));
	}

	@Test
	public void detailsShowCharacterAndOpenEachLink() {
		// The stroke order font must be on disk for the character's typeface, whose family is
		// named after that file.
		AssetFileManager.installAssetFiles(RuntimeEnvironment.getApplication(), null);
		Activity details = details();
		TextView character = (TextView) details.findViewById(R.id.character);
		assertEquals("日", character.getText().toString());
		assertEquals(Global.STROKE_ORDER_FONT_FILE.getName(), shadowOf(character.getTypeface()).getFontDescription().getFamilyName());

		// Positions in this list are 0 the Onyomi header, 1 nichi, 2 jitsu, 3 the Kunyomi header,
		// 4 hi, 5 ka and 6 the Compounds header, with compounds from 7 on, so 日本 is 7 and 月曜日 is
		// 10; the later clicks use these positions.
		assertEquals("Onyomi|nichi ニチ|jitsu ジツ|Kunyomi|hi ひ|ka か|Compounds|日本 にほん nihon Japan|日本語 にほんご nihongo Japanese (language)"
				+ "|日本人 にほんじん nihonjin Japanese person|月曜日 げつようび getsuyoubi Monday|本日 ほんじつ honjitsu today", rows(details, R.id.list));
		assertEquals("sun day Japan", text(details.findViewById(R.id.translations)));
		assertEquals("Strokes 4|Grade 1|Radical 日\nsun", rows(details, R.id.generalList));

		((ViewGroup) details.findViewById(R.id.translations)).getChildAt(0).performClick();
		// Tapping the first translation, sun, starts a translation search for it.
		Intent search = shadowOf(details).getNextStartedActivity();
		assertEquals(TranslationSearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("sun", search.getStringExtra("search_query"));
		search = click(details, R.id.list, 1);
		assertEquals(PhoneticSearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("nichi", search.getStringExtra("search_query"));
		assertEquals("hi", click(details, R.id.list, 4).getStringExtra("search_query"));

		// The three general rows open grids filtered by stroke count 4, by grade 1 (every
		// character but 語) and by radical 日.
		Activity strokes = start(click(details, R.id.generalList, 0));
		assertEquals("中日月木水火", grid(strokes));
		// Grids opened this way hide the filter toolbar.
		assertEquals(View.GONE, strokes.findViewById(R.id.toolbar).getVisibility());
		assertEquals(ALL.replace("語", ""), grid(start(click(details, R.id.generalList, 1))));
		assertEquals("日", grid(start(click(details, R.id.generalList, 2))));

		// The URL button opens the character's page with a view intent.
		details.findViewById(R.id.urlButton).performClick();
		Intent view = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://en.wiktionary.org/wiki/日", view.getDataString());
		// A URL of one space counts as missing: a freshly opened details screen, which reads the
		// database again, disables the button.
		DatabaseManager.getAdapter().getDatabase().execSQL("UPDATE character SET url=' ' WHERE character='日'");
		assertFalse(details().findViewById(R.id.urlButton).isEnabled());
	}

	@Test
	public void practiceShowsTheTappedCharacterUntilClosed() {
		Activity details = details();
		// Tapping the large character opens practice for it, and the close button finishes that
		// screen.
		details.findViewById(R.id.character).performClick();
		Activity practice = start(shadowOf(details).getNextStartedActivity());
		assertEquals("日", text(practice.findViewById(R.id.character)));
		assertFalse(practice.isFinishing());
		practice.findViewById(R.id.closeButton).performClick();
		assertTrue(practice.isFinishing());
	}

	@Test
	public void compoundRowsOpenDetailsOfKnownCharactersOnly() {
		Activity details = details();
		// Row 7 is 日本, whose compound screen lists each of its characters.
		Activity compound = start(click(details, R.id.list, 7));
		assertEquals("日|本", rows(compound, R.id.list));
		// Tapping a known character, 本, closes the compound screen and opens that character's
		// details.
		Intent next = click(compound, R.id.list, 1);
		assertTrue(compound.isFinishing());
		assertEquals("本", text(start(next).findViewById(R.id.character)));

		compound = start(click(details, R.id.list, 10));
		assertEquals("月|曜|日", rows(compound, R.id.list));
		// 曜 is not among the 21 characters, so tapping it starts nothing and the screen stays
		// open.
		assertNull(click(compound, R.id.list, 1));
		assertFalse(compound.isFinishing());
	}

	/** Opens the details of 日 from the full character grid. */
	private static Activity details() {
		// Position 13 of the unfiltered grid is 日.
		return start(click(start(new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)), R.id.gridview, 13));
	}

	private static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * Builds the screen named by the intent's component through setup, the full run from create to
	 * resume, passing the intent so the screen can read its extras.
	 */
	private static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps a row as the user would and returns the screen it started, or null. */
	private static Intent click(Activity activity, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		// The view handed to the item-click listeners is the one the adapter builds for that
		// position.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String grid(Activity gallery) {
		// Each grid cell holds one character, so dropping the separators gives a string in the
		// form of ALL.
		return rows(gallery, R.id.gridview).replace("|", "");
	}

	/** The rows of a list as shown, separated by "|". */
	private static String rows(Activity activity, int listId) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			rows.append(i == 0 ? "" : "|").append(text(list.getAdapter().getView(i, null, list)));
		}
		return rows.toString();
	}

	/** The texts of a view and its descendants, separated by spaces. */
	private static String text(View view) {
		// Anything that is not a TextView must be a ViewGroup, or the cast throws.
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			text.append(i == 0 ? "" : " ").append(text(((ViewGroup) view).getChildAt(i)));
		}
		return text.toString();
	}

	private static AlertDialog openFilter(Activity gallery) {
		gallery.findViewById(R.id.filterButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Once the looper has run, the latest dialog is the one the filter button showed.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void pick(AlertDialog dialog, int spinnerId, String option) {
		Spinner spinner = (Spinner) dialog.findViewById(spinnerId);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).equals(option)) {
				spinner.setSelection(i);
			}
		}
		// Asserting the selection makes a missing option fail here instead of quietly keeping the
		// old pick.
		assertEquals(option, spinner.getSelectedItem());
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String filters(AlertDialog dialog) {
		// Reads stroke count, grade and radical as a/b/c, for example Any/Any/Any after a shake.
		return ((Spinner) dialog.findViewById(R.id.strokeCount)).getSelectedItem() + "/"
				+ ((Spinner) dialog.findViewById(R.id.gradeLevel)).getSelectedItem() + "/"
				+ ((Spinner) dialog.findViewById(R.id.radical)).getSelectedItem();
	}
}

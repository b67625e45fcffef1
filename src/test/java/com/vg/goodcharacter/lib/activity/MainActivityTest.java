/*
 * Checks the main menu screen and the screens it opens. Each test starts from a fresh menu built
 * in setUp after the test database is installed. clickSection and clickButton perform a click and
 * return the next intent the menu started. A test then inspects that intent or builds the target
 * activity from it. That is how About and Settings are reached with the same extras the menu would
 * pass.
 */
package com.vg.goodcharacter.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.webkit.WebView;
import android.widget.ListView;

import com.vg.goodcharacter.lib.R;
import com.vg.goodcharacter.lib.TestAssets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The main menu's sections and buttons, the About and Settings screens, and the title bar's Home
 * button.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity menu;

	@Before
	public void setUp() {
		TestAssets.installDatabase();
		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * performItemClick needs a row view, so one is made from the adapter with no view to reuse.
	 * The position is passed as the id as well.
	 */
	private Intent clickSection(int position) {
		ListView list = (ListView) menu.findViewById(R.id.list);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// getNextStartedActivity removes the intent from the shadow's queue, so each click is read
		// once; it returns null if nothing was started.
		return shadowOf(menu).getNextStartedActivity();
	}

	private Intent clickButton(int id) {
		menu.findViewById(id).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void eachSectionOpensItsScreen() {
		// Menu rows 0 to 3 map to these screens in this order.
		Class<?>[] screens = { GalleryActivity.class, GestureSearchActivity.class, PhoneticSearchActivity.class, TranslationSearchActivity.class };
		for (int i = 0; i < screens.length; i++) {
			assertEquals(screens[i].getName(), clickSection(i).getComponent().getClassName());
		}
		// Row 4 sends a feedback message rather than naming a component.
		Intent feedback = clickSection(4);
		assertEquals(Intent.ACTION_SEND, feedback.getAction());
		assertEquals(menu.getString(R.string.feedback_email), feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(menu.getString(R.string.feedback_subject), feedback.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void aboutShowsTheAboutTextAndHomeFinishesIt() {
		Intent intent = clickButton(R.id.aboutButton);
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		WebView webView = (WebView) about.findViewById(R.id.webview);
		// The WebView is expected to have loaded the about_content string as its data.
		assertEquals(about.getString(R.string.about_content), shadowOf(webView).getLastLoadData().data);

		// The Home button is in the window's title bar, so it is found through getWindow.
		about.getWindow().findViewById(R.id.homeButton).performClick();
		assertTrue(about.isFinishing());
		// A result code of 0 is Activity.RESULT_CANCELED; the quitActivity extra is set to true
		// together with it.
		assertEquals(0, shadowOf(about).getResultCode());
		assertTrue(shadowOf(about).getResultIntent().getBooleanExtra("quitActivity", false));
	}

	@Test
	public void settingsCheckBoxTurnsEventLoggingOff() {
		String tag = ABSActivity.class.getName();
		Intent intent = clickButton(R.id.settingsButton);
		// Opening Settings writes exactly one log entry under ABSActivity's tag.
		assertEquals(1, ShadowLog.getLogsForTag(tag).size());

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		// The key is spelled as the preference defines it.
		CheckBoxPreference usageData = (CheckBoxPreference) settings.findPreference("anonUseageDataEnabled");
		assertTrue(usageData.isChecked());
		usageData.setChecked(false);

		// Clearing the log ensures only entries written after the checkbox change are counted.
		ShadowLog.clear();
		clickButton(R.id.aboutButton);
		assertTrue(ShadowLog.getLogsForTag(tag).isEmpty());
	}
}

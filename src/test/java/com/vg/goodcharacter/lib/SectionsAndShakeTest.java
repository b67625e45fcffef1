/*
 * Tests two helpers that stand on their own, using Robolectric. A SeparatedListAdapter built from
 * three ArrayAdapters is walked position by position, and a ShakeListener is fed readings through
 * the sensor manager's shadow.
 */
package com.vg.goodcharacter.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.Adapter;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The rules the browse screens rest on: SeparatedListAdapter's mapping of list positions to
 * sections, and ShakeListener's shake threshold.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionsAndShakeTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private int shakes;

	@Test
	public void positionsMapToSectionsBehindUnclickableHeaders() {
		SeparatedListAdapter list = new SeparatedListAdapter(context, android.R.layout.simple_list_item_1);
		Adapter[] sections = {section("a1", "a2"), section("b1"), section("c1", "c2", "c3")};
		list.addSection("A", sections[0]);
		list.addSection("B", sections[1]);
		list.addSection("C", sections[2]);

		assertEquals(9, list.getCount());
		// Four types: one for headers and one for each ArrayAdapter section.
		assertEquals(4, list.getViewTypeCount());
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// Sections of 2, 1 and 3 rows, each with its header, give 9 positions: A owns three, B
			// two and C four.
			int section = "AAABBCCCC".charAt(i) - 'A';
			assertEquals("position " + i, sections[section], list.getAdapterFor(i));
			shown.append(list.getItem(i)).append(list.isEnabled(i) ? "" : "!").append(list.getItemViewType(i)).append(' ');
		}
		// Each entry is the item, then a ! for a disabled header, then the view type. C's rows are
		// type 3 because headers take 0, A takes 1 and B takes 2.
		assertEquals("A!0 a11 a21 B!0 b12 C!0 c13 c23 c33 ", shown.toString());
	}

	@Test
	public void shakeIsAnAccelerationWellAboveGravity() {
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Built before any accelerometer is added, this listener finds none and registers nothing.
		assertFalse(new ShakeListener(context).isShakeSupported());
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		ShakeListener listener = new ShakeListener(context);
		assertTrue(listener.isShakeSupported());
		listener.setOnShakeListener(() -> shakes++);

		// Against a limit of about 19.6: resting gravity is 9.8; sqrt(11² + 16²) is about 19.4 and
		// stays under; sqrt(3 × 12²) is about 20.8 and fires once.
		float[][] readings = {
				{0, 0, SensorManager.GRAVITY_EARTH}, {0, 11, 16}, {12, 12, 12}};
		int[] expected = {0, 0, 1};
		for (int i = 0; i < readings.length; i++) {
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(readings[i]).build());
			assertEquals("reading " + i, expected[i], shakes);
		}
	}

	private ArrayAdapter<String> section(String... rows) {
		return new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows);
	}
}

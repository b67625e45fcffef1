/*
 * Drives GestureDemo inside a real Robolectric activity with a two-stroke gesture, counting the
 * listener's start and finish calls. The replay runs through the main looper. So the tests sleep
 * and idle the looper until the demo reports it has stopped, and only then check the callbacks and
 * what the view draws.
 */
package com.vg.goodcharacter.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.gesture.Gesture;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The gesture replay view: start and finish callbacks, the strokes drawn, and an early stop.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureDemoTest {
	private int started, finished;

	private GestureDemo demo() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GestureDemo demo = new GestureDemo(activity);
		activity.setContentView(demo);
		// Idling lets the content view attach and lay out before a demo starts.
		shadowOf(Looper.getMainLooper()).idle();
		demo.setOnDemonstrateListener(new GestureDemo.DemonstrateListener() {
			public void onDemonstrationStarted(GestureDemo gestureDemo) { started++; }
			public void onDemonstrationFinished(GestureDemo gestureDemo) { finished++; }
		});
		return demo;
	}

	/**
	 * Two strokes of five points each, crossing at (150, 150): one runs along y = 150 from x = 50
	 * to 250, the other along x = 150, with timestamps 0 to 4.
	 */
	private static Gesture cross() {
		Gesture gesture = new Gesture();
		for (int s = 0; s < 2; s++) {
			ArrayList<GesturePoint> points = new ArrayList<GesturePoint>();
			for (int i = 0; i <= 4; i++) {
				points.add(s == 0 ? new GesturePoint(50 + 50 * i, 150, i) : new GesturePoint(150, 50 + 50 * i, i));
			}
			gesture.addStroke(new GestureStroke(points));
		}
		return gesture;
	}

	private static void waitFor(GestureDemo demo) throws InterruptedException {
		// Waits at most 100 × 50 ms, that is five seconds, and idles the looper each time so the
		// posted drawing steps run.
		for (int i = 0; i < 100 && demo.isDrawingDemo(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A last pause and idle let any work posted as the demo ended run before the asserts.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void replaysTheGestureStrokeByStroke() throws Exception {
		GestureDemo demo = demo();
		demo.startDrawingDemo(cross());
		assertEquals(1, started);
		assertTrue(demo.isDrawingDemo());
		waitFor(demo);
		assertEquals(1, finished);
		assertFalse(demo.isDrawingDemo());
		final ArrayList<Path> drawn = new ArrayList<Path>();
		// A Canvas that only records drawPath calls; two recorded paths match the two strokes of
		// the cross.
		demo.draw(new Canvas() {
			@Override
			public void drawPath(Path path, Paint paint) {
				drawn.add(path);
			}
		});
		assertEquals(2, drawn.size());
	}

	@Test
	public void stopEndsTheReplayEarly() throws Exception {
		GestureDemo demo = demo();
		demo.startDrawingDemo(cross());
		// Stopping ends the demo at once, and waiting afterwards shows that no second finish call
		// arrives.
		demo.stopDrawingDemo();
		assertFalse(demo.isDrawingDemo());
		waitFor(demo);
		assertEquals(1, finished);
	}
}

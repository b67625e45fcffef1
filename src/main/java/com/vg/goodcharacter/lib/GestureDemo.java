/*
 * Replays a Gesture stroke by stroke in red as a timed demonstration. startDrawingDemo launches a
 * DemoAnimator task that fits the gesture into the view and extends the current path one point at
 * a time. After each point it publishes a copy through pushPaths and asks InvalidateHandler to
 * redraw, and onDraw paints whatever was last published. When the task ends it messages
 * StopHandler, which runs stopDrawingDemo on the view's thread; callers can also stop early, which
 * raises the task's stop flag and notifies the listener.
 */
package com.vg.goodcharacter.lib;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureStroke;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class GestureDemo extends View {

	public static final String TAG = "FlipperTest";
	
	private Gesture gesture;
	private ArrayList<Path> paths = new ArrayList<Path>();
	
	/**
	 * Both handlers are built with the view, so they deliver on the looper of the thread that
	 * constructs it.
	 */
	private InvalidateHandler invalidateHandler = new InvalidateHandler(this);
	private StopHandler stopHandler = new StopHandler(this);
	private DemoAnimator demoAnimator;
	
	Paint strokePaint;
	
	public interface DemonstrateListener {
		void onDemonstrationStarted(GestureDemo gestureDemo);
		void onDemonstrationFinished(GestureDemo gestureDemo);
	}
	
	private DemonstrateListener demonstrateListener;
	
	public GestureDemo(Context context) {
		super(context);
		init();
	}
	
	public GestureDemo(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
		
	public GestureDemo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		strokePaint = new Paint();
		strokePaint.setColor(Color.RED);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(10f);
		strokePaint.setPathEffect(new CornerPathEffect(5));
		strokePaint.setAntiAlias(true);
	}
	
	public Gesture getGesture() {
		return gesture;
	}
	
	/**
	 * Any running demo is stopped first, so the task cannot publish new paths after the list is
	 * emptied.
	 */
	public void clear() {
		stopDrawingDemo();
		paths.clear();
		invalidate();
	}
	
	public void startDrawingDemo(Gesture gesture) {
		// A call while a demo runs is ignored, gesture included. AsyncTask.execute runs
		// onPreExecute before returning, so isRunning is already true when the listener hears of
		// the start.
		if (!isDrawingDemo()) {
			this.gesture = gesture;
			
			demoAnimator = new DemoAnimator();
			demoAnimator.execute(this);
			
			if (demonstrateListener != null) {
				demonstrateListener.onDemonstrationStarted(this);
			}
		}
	}
	
	public boolean isDrawingDemo() {
		if (demoAnimator == null) {
			return false;
		}else {
			return demoAnimator.isRunning();
		}
	}
	
	public void stopDrawingDemo() {
		if (demoAnimator != null) {
			demoAnimator.stopRunning();
			// The stop flag ends the point loop at its next check and cancel(true) interrupts a
			// pending sleep; dropping the reference makes StopHandler ignore this task's later
			// finish message.
			demoAnimator.cancel(true);
			demoAnimator = null;
			
			// The finished callback fires only while a task exists, so a second stop call in a row
			// notifies nobody.
			if (demonstrateListener != null) {
				demonstrateListener.onDemonstrationFinished(this);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < paths.size(); ++i) {
			canvas.drawPath(paths.get(i), strokePaint);
		}
	}
	
	/**
	 * The background task hands over a copy of the paths drawn so far, so onDraw never reads the
	 * list and paths that the task is still building.
	 */
	private void pushPaths(ArrayList<Path> paths) {
		ArrayList<Path> copy = new ArrayList<Path>();
		for (int i = 0; i < paths.size(); ++i) {
			copy.add(new Path(paths.get(i)));
		}
		this.paths = copy;
	}
		
	private class DemoAnimator extends AsyncTask<GestureDemo, Integer, Long> {
		private boolean isRunning = false;
		private boolean stop = false;
		
		public void stopRunning() {
			stop = true;
		}
		
		@Override
		protected void onPreExecute() {
			isRunning = true;
		}
		
		@Override
		protected Long doInBackground(GestureDemo... demo) {
			GestureDemo gestureDemo = demo[0];
			
			Gesture gesture = gestureDemo.getGesture();
			Rect drawBounds = new Rect();
			gestureDemo.getDrawingRect(drawBounds);
			
			RectF gestureBounds = new RectF();
			Path p = gesture.toPath();
			p.computeBounds(gestureBounds, true);
			
			float xFactor = 1f;
			float yFactor = 1f;
			
			/* Try to scale the path if it doesnt fit within bounds. */
			if (
					gestureBounds.right > drawBounds.right ||
					gestureBounds.bottom > drawBounds.bottom
				)
			{
				// Scaling happens only when the gesture runs past the right or bottom edge, and x
				// and y are scaled separately, so the shape may stretch: a gesture reaching 600 in
				// a 300-wide view gets xFactor 0.5.
				xFactor = drawBounds.right / gestureBounds.right;
				yFactor = drawBounds.bottom / gestureBounds.bottom;
			}
			
			// Example with left 40, right 240, factor 1 and a 300-wide view: -40 + (300 - 200) / 2
			// = 10, which draws the gesture from 50 to 250.
			float xTranslate = gestureBounds.left * xFactor * -1f;
			float yTranslate = gestureBounds.top * yFactor * -1f;
			
			/* Center the path. */
			xTranslate += (drawBounds.right - ((gestureBounds.right + xTranslate) * xFactor)) / 2f;
			yTranslate += (drawBounds.bottom - ((gestureBounds.bottom + yTranslate) * yFactor)) / 2f;
			
			ArrayList<Path> paths = new ArrayList<Path>();
			ArrayList<GestureStroke> strokes = gesture.getStrokes();
			for (int i = 0; i < strokes.size(); ++i) {
				
				GestureStroke stroke = strokes.get(i);
				// points holds x and y pairs side by side, so the first pair starts each stroke
				// with moveTo and every later pair adds one segment.
				float[] points = stroke.points;
				
				paths.add(new Path());
				float x = (points[0] * xFactor) + xTranslate;
				float y = (points[1] * yFactor) + yTranslate;
				paths.get(paths.size() - 1).moveTo(x, y);
				for (int s = 2; s < points.length && !stop; s += 2) {
					x = (points[s] * xFactor) + xTranslate;
					y = (points[s + 1] * yFactor) + yTranslate;
					paths.get(paths.size() - 1).lineTo(x, y);
				
					// Each segment is published and redrawn before a 75 ms sleep, so a stroke of
					// 10 points takes 9 segments, about 675 ms.
					gestureDemo.pushPaths(paths);
					gestureDemo.invalidateHandler.sendEmptyMessage(1);
			
					try {
						Thread.sleep(75);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				// A stop requested mid-stroke leaves the remaining strokes undrawn.
				if (stop) {
					break;
				}
			}
			
			isRunning = false;
			
			// Finishing goes through stopHandler, so stopDrawingDemo and the finished callback run
			// on the view's thread, and only while this task is still the view's current one.
			gestureDemo.stopHandler.obtainMessage(1, this).sendToTarget();
			
			return 1L;
		}
		
		public boolean isRunning() {
			return isRunning;
		}
	}
	
	public void setOnDemonstrateListener(DemonstrateListener listener) {
		this.demonstrateListener = listener;
	}
	
	private class InvalidateHandler extends Handler {
		private GestureDemo demo;
		
		public InvalidateHandler(GestureDemo demo) {
			this.demo = demo;
		}
		
		@Override
		public void handleMessage(Message msg) {
			demo.invalidate();
		}
	}
	
	private class StopHandler extends Handler {
		private GestureDemo demo;
		
		public StopHandler(GestureDemo demo) {
			this.demo = demo;
		}
		
		@Override
		public void handleMessage(Message msg) {
			// Only the task that is still current may stop the demo, so a finish message from a
			// task already stopped or replaced does nothing.
			if (msg.obj == demo.demoAnimator) {
				demo.stopDrawingDemo();
			}
		}
	}
}

/*
 * Registers itself for the default accelerometer at UI rate as soon as it is built. On each
 * reading it compares the length of the acceleration vector with twice standard gravity and calls
 * the set callback when the reading is above it. Without an accelerometer nothing is registered,
 * and isShakeSupported reports false.
 */
package com.vg.goodcharacter.lib;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer and reports a shake: an acceleration well above gravity.
 */
public class ShakeListener implements SensorEventListener {
	/** A reading above this many times gravity is a shake. */
	private static final float SHAKE_THRESHOLD = 2.0f;

	public interface OnShakeListener {
		void onShake();
	}

	private final Sensor accelerometer;
	private OnShakeListener onShakeListener;

	public ShakeListener(Context context) {
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
		}
	}

	public boolean isShakeSupported() {
		return accelerometer != null;
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// The length is sqrt(x² + y² + z²). At rest it is about 9.8, and {12, 12, 12} gives about
		// 20.8, which is over the limit of about 19.6. Every reading over the limit fires, so one
		// shake can fire several times.
		if (onShakeListener != null && Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD * SensorManager.GRAVITY_EARTH) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}

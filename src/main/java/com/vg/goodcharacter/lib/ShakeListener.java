package com.vg.goodcharacter.lib;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer and reports a shake: an acceleration well above gravity. The
 * readings of one shake are reported once.
 */
public class ShakeListener implements SensorEventListener {
	/** A reading above this many times gravity is a shake. */
	private static final float SHAKE_THRESHOLD = 2.0f;
	/** Readings within this many milliseconds of a reported shake belong to it. */
	private static final long SHAKE_DURATION = 1000;

	public interface OnShakeListener {
		void onShake();
	}

	private final Sensor accelerometer;
	private OnShakeListener onShakeListener;
	private long lastShake;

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
		long now = System.currentTimeMillis();
		if (onShakeListener != null && now - lastShake > SHAKE_DURATION
				&& Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD * SensorManager.GRAVITY_EARTH) {
			lastShake = now;
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}

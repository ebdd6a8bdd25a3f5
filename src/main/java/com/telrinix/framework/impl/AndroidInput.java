/*
 * The view's listeners run on the main thread and add events to two buffers under this object's
 * lock. getKeyEvents and getTouchEvents copy and clear those buffers under the same lock, so each
 * event is handed out once. The accelerometer values are written without the lock and read as they
 * stand.
 */
package com.telrinix.framework.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.telrinix.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the view's key and touch events on the main thread for the game to take on its own
 * thread, and keeps the accelerometer's latest reading. The back key is taken here, so it never
 * closes the activity by itself.
 */
public class AndroidInput implements Input, View.OnKeyListener, View.OnTouchListener, SensorEventListener {
	final List<KeyEvent> keyEventsBuffer = new ArrayList<KeyEvent>();
	final List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();
	float accelX, accelY;

	public AndroidInput(Context context, View view) {
		view.setOnKeyListener(this);
		view.setOnTouchListener(this);
		// The view must be focusable to receive key events.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// With no accelerometer, both readings stay 0.
		if (accelerometer != null)
			manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
		// Repeated-key events are passed on to the system and not recorded.
		if (event.getAction() == android.view.KeyEvent.ACTION_MULTIPLE)
			return false;
		KeyEvent keyEvent = new KeyEvent();
		keyEvent.type = event.getAction() == android.view.KeyEvent.ACTION_UP ? KeyEvent.KEY_UP : KeyEvent.KEY_DOWN;
		synchronized (this) {
			keyEventsBuffer.add(keyEvent);
		}
		// Every key is recorded, but only back is consumed; other keys still reach the system.
		return keyCode == android.view.KeyEvent.KEYCODE_BACK;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TouchEvent touchEvent = new TouchEvent();
		// The masked action leaves out the pointer index, so extra-finger down and up events fall
		// to the default case and are dropped.
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				touchEvent.type = TouchEvent.TOUCH_DOWN;
				break;
			case MotionEvent.ACTION_MOVE:
				touchEvent.type = TouchEvent.TOUCH_DRAGGED;
				break;
			case MotionEvent.ACTION_UP:
			// A cancelled gesture is reported as a release, so screens see every touch end.
			case MotionEvent.ACTION_CANCEL:
				touchEvent.type = TouchEvent.TOUCH_UP;
				break;
			default:
				return true;
		}
		// The first pointer only, cut to whole pixels.
		touchEvent.x = (int) event.getX();
		touchEvent.y = (int) event.getY();
		synchronized (this) {
			touchEventsBuffer.add(touchEvent);
		}
		return true;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Only the x and y axes are kept; z is not stored.
		accelX = event.values[0];
		accelY = event.values[1];
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public float getAccelX() {
		return accelX;
	}

	@Override
	public float getAccelY() {
		return accelY;
	}

	@Override
	public synchronized List<KeyEvent> getKeyEvents() {
		// The copy is the caller's to keep, while the buffer fills again.
		List<KeyEvent> keyEvents = new ArrayList<KeyEvent>(keyEventsBuffer);
		keyEventsBuffer.clear();
		return keyEvents;
	}

	@Override
	public synchronized List<TouchEvent> getTouchEvents() {
		List<TouchEvent> touchEvents = new ArrayList<TouchEvent>(touchEventsBuffer);
		touchEventsBuffer.clear();
		return touchEvents;
	}
}

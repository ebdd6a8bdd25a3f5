package com.telrinix.framework;

import java.util.List;

/**
 * Key and touch events since the last call (each call drains its list) and the accelerometer's
 * latest values.
 */
public interface Input {
	public static class KeyEvent {
		public static final int KEY_DOWN = 0;
		public static final int KEY_UP = 1;

		public int type;
	}

	public static class TouchEvent {
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;
		public static final int TOUCH_DRAGGED = 2;

		public int type;
		public int x, y;
	}

	public float getAccelX();

	public float getAccelY();

	public List<KeyEvent> getKeyEvents();

	public List<TouchEvent> getTouchEvents();
}

/*
 * A mutable 2D float vector whose set and add change it in place and return it, so calls chain.
 */
package com.telrinix.framework.math;

public class Vector2 {
	/**
	 * Multiplying radians by this gives degrees, e.g. PI becomes 180.
	 */
	public static final float TO_DEGREES = (float) (180.0 / Math.PI);
	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 add(float x, float y) {
		this.x += x;
		this.y += y;
		return this;
	}
}

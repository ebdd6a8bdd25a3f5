package com.telrinix.framework;

import com.telrinix.framework.math.Vector2;

/**
 * A game object that moves: its centre position and its velocity in world units.
 */
public class DynamicGameObject {
	public final Vector2 position;
	public final Vector2 velocity;
	public final float width, height;

	public DynamicGameObject(float x, float y, float width, float height) {
		this.position = new Vector2(x, y);
		this.velocity = new Vector2();
		this.width = width;
		this.height = height;
	}
}

package com.telrinix.framework;

/**
 * One screen of the game. The game calls update and present once a frame, and pause and resume
 * when the app is left and entered again or the screen is switched.
 */
public abstract class Screen {
	protected final Game game;

	public Screen(Game game) {
		this.game = game;
	}

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
}

/*
 * Gives GL-drawn screens their game as a GLGame and its GLGraphics, so any other kind of game
 * fails the cast.
 */
package com.telrinix.framework.impl;

import com.telrinix.framework.Game;
import com.telrinix.framework.Screen;

public abstract class GLScreen extends Screen {
	protected final GLGraphics glGraphics;
	protected final GLGame glGame;

	public GLScreen(Game game) {
		super(game);
		glGame = (GLGame) game;
		glGraphics = glGame.getGLGraphics();
	}
}

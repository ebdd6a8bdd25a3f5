/*
 * Checks the launch state, with the main menu, loaded assets and playing music. It also checks
 * leaving and returning, where a running game comes back paused, textures get new GL ids on the
 * new context and the music follows the sound setting.
 */
package com.telrinix.angryalcohol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class StartTest extends Device {
	@Before
	public void launch() {
		start();
	}

	@Test
	public void launcherShowsMainMenuWithAssetsLoaded() {
		assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
		assertNotNull(Assets.font);
		assertNotNull(Assets.gameOverSound);
		assertEquals(1024, Assets.items.width);
		assertTrue(musicPlaying());
	}

	@Test
	public void comingBackUploadsTexturesAgainAndKeepsARunningGamePaused() {
		tap(670, 320);
		tap(150, 240);
		tap(400, 240);
		GamePlayScreen play = (GamePlayScreen) game.getCurrentScreen();
		// The ids are read before leaving. Different ids after coming back show the textures were
		// uploaded again to the new context.
		Object items = field(Assets.items, "textureId");
		int wall = play.gameWorld.leftWall.textures[0];

		leave();
		assertFalse(musicPlaying());
		comeBack();
		assertEquals(GamePlayScreen.GAME_PAUSED, play.state);
		assertNotEquals(items, field(Assets.items, "textureId"));
		assertNotEquals(wall, play.gameWorld.leftWall.textures[0]);
		assertTrue(musicPlaying());

		// With sound off, coming back must not restart the music.
		Preferences.setSound(false);
		leave();
		comeBack();
		assertFalse(musicPlaying());
	}
}

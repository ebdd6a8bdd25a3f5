/*
 * Plays whole games through Device's taps, tilts, back key and frames on the 800x480 phone screen,
 * then checks the GamePlayScreen's state, its distance label, the stored best, sounds and
 * vibration. Each test starts from a freshly launched main menu. openGame, walk and fall build on
 * one another: open a theme, start walking, then steer into a wall until the game is over.
 */
package com.telrinix.angryalcohol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

public class GamePlayTest extends Device {
	@Before
	public void launch() {
		start();
	}

	/** Play, then the theme at x, then the ready screen that shows. */
	GamePlayScreen openGame(int themeX) {
		// Play on the main menu opens the theme screen. The theme buttons sit at y 240 and x 150,
		// 400 and 650 for themes 0, 1 and 2.
		tap(670, 320);
		tap(themeX, 240);
		return (GamePlayScreen) game.getCurrentScreen();
	}

	/**
	 * Opens theme 0 and taps the middle of the ready screen, so the game returned is already
	 * running.
	 */
	GamePlayScreen walk() {
		GamePlayScreen play = openGame(150);
		tap(400, 240);
		return play;
	}

	/** Steers into the right wall and waits for the game to end. */
	void fall(GamePlayScreen play) {
		tilt(0, 10, 0);
		// The 300-frame cap, about 4.8 s at 16 ms a frame, lets a game that never ends fail the
		// caller's assertion instead of hanging.
		for (int i = 0; i < 300 && play.state != GamePlayScreen.GAME_OVER; i++)
			frame();
	}

	@Test
	public void eachThemeIsStoredAndStartsTheGame() {
		int[] themeX = { 150, 400, 650 };
		for (int theme = 2; theme >= 0; theme--) {
			GamePlayScreen play = openGame(themeX[theme]);
			assertEquals(theme, Preferences.getTheme());
			assertEquals(GamePlayScreen.GAME_READY, play.state);
			// Back on the ready screen returns to the main menu, so the next openGame again starts
			// from Play.
			back();
		}
	}

	@Test
	public void readyWaitsForATapAndBackLeaves() {
		openGame(150);
		back();
		assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
		GamePlayScreen play = openGame(150);
		// 0.3 s gives 18 frames (300 / 16 = 18.75, truncated), and no tap means the game must stay
		// ready.
		run(0.3f);
		assertEquals(GamePlayScreen.GAME_READY, play.state);
		tap(400, 240);
		assertEquals(GamePlayScreen.GAME_RUNNING, play.state);
		assertTrue(played(Assets.drinkingSound));
	}

	@Test
	public void phoneTiltOnYMovesTheManAndTheDriftGrows() {
		GamePlayScreen play = walk();
		// On a phone the y value steers, and a positive y moves the man toward larger x.
		tilt(3, 2, 0);
		run(1.2f);
		assertTrue(play.gameWorld.drunkMan.position.x > 4.6f);
		assertTrue(play.moveRightandLeft > 0);
		// The label is "Dist:" followed by a positive whole number with no leading zero, then "m".
		assertTrue(play.scoreString.matches("Dist:[1-9]\\d*m"));
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
	public void tabletTiltOnMinusXMovesTheMan() {
		assertTrue(game.isTablet);
		// Taps are the phone's coordinates scaled by 1.6 for the 1280x800 tablet: Play 670,320
		// becomes 1072,512, theme 150,240 becomes 240,384 and the start tap 400,240 becomes
		// 640,384.
		tap(1072, 512);
		tap(240, 384);
		tap(640, 384);
		GamePlayScreen play = (GamePlayScreen) game.getCurrentScreen();
		// On a tablet x steers, and a negative x moves the man right. The y of -3 would push him
		// left on a phone.
		tilt(-2, -3, 0);
		run(0.3f);
		assertTrue(play.gameWorld.drunkMan.position.x > 4.6f);
	}

	@Test
	public void aFallVibratesAndEndsTheGameASecondLater() {
		GamePlayScreen play = walk();
		tilt(0, 10, 0);
		// Frames run only until the man stops walking, with at most 60.
		for (int i = 0; i < 60 && play.gameWorld.drunkMan.state == DrunkMan.DRUNKMAN_WALKING; i++)
			frame();
		assertEquals(250, vibration());
		assertTrue(played(Assets.fallSound));
		// A fall alone doesn't end the game. It ends only after the fall lasts past one second, as
		// RulesTest checks on GameWorld.
		assertEquals(GamePlayScreen.GAME_RUNNING, play.state);
		fall(play);
		assertEquals(GamePlayScreen.GAME_OVER, play.state);
		// The game-over vibration, 200 ms, differs from the 250 ms of the fall.
		assertEquals(200, vibration());
		assertTrue(played(Assets.gameOverSound));
		assertTrue(play.gameWorld.drunkMan.fallTime > 1.0f);
	}

	@Test
	public void aWalkAtOrAboveTheBestIsTheLongest() {
		GamePlayScreen play = walk();
		// Half a second of walking, 31 frames, covers some distance before the steer into the
		// wall.
		run(0.5f);
		fall(play);
		// With no best stored, any finished walk is the longest, and the label takes the form "N
		// mts.".
		assertEquals(play.lastScore + " mts.", play.scoreString);
		assertEquals(play.lastScore, Preferences.getMaxDistance());
	}

	@Test
	public void aWalkBelowTheBestCanDoBetterAndKeepsTheBest() {
		// The best is raised to 500 first, so this short walk ends below it and the label keeps
		// its "Dist:Nm" form.
		Preferences.addScore(500);
		GamePlayScreen play = walk();
		fall(play);
		assertEquals("Dist:" + play.lastScore + "m", play.scoreString);
		assertEquals(500, Preferences.getMaxDistance());
	}

	@Test
	public void heyZapModeCollectsAchievementsPastTheThresholds() {
		GamePlayScreen play = openGame(650);
		// The flag is set after the theme is picked, since opening the theme screen clears it, as
		// MenuTest shows.
		Preferences.setPlayViaHeyZap(true);
		tap(400, 240);
		// Forcing the distance to 66 and drawing one frame crosses every threshold at once. The
		// list holds the unlocks in the order they were collected.
		play.gameWorld.scoreDistance = 66;
		frame();
		assertEquals(Arrays.asList("WE3", "WEi", "WEz", "WdK", "WE2"), play.achievementsUnlocked);
	}

	@Test
	public void pauseMenuResumesOrLeavesAndBackLeaves() {
		GamePlayScreen play = walk();
		back();
		assertEquals(GamePlayScreen.GAME_PAUSED, play.state);
		float x = play.gameWorld.drunkMan.position.x;
		run(0.3f);
		assertEquals(x, play.gameWorld.drunkMan.position.x, 0);
		// On the pause menu, 570,230 resumes and 230,240 leaves for the main menu.
		tap(570, 230);
		assertEquals(GamePlayScreen.GAME_RUNNING, play.state);
		back();
		tap(230, 240);
		assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);

		play = walk();
		back();
		// A first back pauses a running game, and a second back on the pause menu leaves it.
		back();
		assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
	}

	@Test
	public void gameOverMenuPlaysAgainLeavesOrOnlyClicksInHeyZapMode() {
		GamePlayScreen play = walk();
		fall(play);
		// The same spot on the game-over menu plays again with a new screen instance that starts
		// ready.
		tap(570, 230);
		GamePlayScreen again = (GamePlayScreen) game.getCurrentScreen();
		assertNotSame(play, again);
		assertEquals(GamePlayScreen.GAME_READY, again.state);
		tap(400, 240);
		fall(again);
		tap(230, 240);
		assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);

		tap(270, 360);
		// The menu button at 270,360 opens a screen whose button at 400,160 sets the play-via flag
		// and opens the themes.
		tap(400, 160);
		play = openGameFromTheme();
		fall(play);
		// Sounds are cleared so that the click check below counts only the two game-over taps.
		clearSounds();
		tap(175, 400);
		// In that mode both game-over buttons only click: the screen stays the same and no
		// activity starts.
		tap(630, 400);
		assertSame(play, game.getCurrentScreen());
		assertTrue(played(Assets.clickSound2));
		assertTrue(opened.isEmpty());
		back();
		assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
	}

	/**
	 * Starts from the theme screen itself, so unlike openGame it skips the Play tap.
	 */
	GamePlayScreen openGameFromTheme() {
		tap(150, 240);
		tap(400, 240);
		return (GamePlayScreen) game.getCurrentScreen();
	}
}

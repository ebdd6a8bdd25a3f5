/*
 * Walks the main menu's buttons and the screens behind them, checking which screen each opens, the
 * sound setting's effect on music and click effects, the highscores label, the help screen's slide
 * and the character choice. Each test starts on a freshly launched menu, and most return to it
 * with back.
 */
package com.telrinix.angryalcohol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.telrinix.framework.Screen;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MenuTest extends Device {
	@Before
	public void launch() {
		start();
	}

	/**
	 * Taps one menu button, keeps the screen it opened, then checks that back returns to the main
	 * menu, so calls can follow one another.
	 */
	Screen tapOnMenu(int x, int y) {
		tap(x, y);
		Screen screen = game.getCurrentScreen();
		back();
		assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
		return screen;
	}

	@Test
	public void menuButtonsOpenTheirScreens() {
		Preferences.setPlayViaHeyZap(true);
		assertTrue(tapOnMenu(670, 320) instanceof ThemesScreen);
		// Opening the themes through Play clears the play-via flag that was set just before.
		assertFalse(Preferences.getPlayViaHeyZap());
		assertTrue(tapOnMenu(140, 360) instanceof HighscoresScreen);
		assertTrue(tapOnMenu(560, 320) instanceof HelpScreen);
		assertTrue(tapOnMenu(270, 360) instanceof HeyZapScreen);
		clearSounds();
		Screen menu = game.getCurrentScreen();
		// The button at 730,440 only clicks: the menu stays, the click sound plays and no activity
		// starts.
		tap(730, 440);
		assertSame(menu, game.getCurrentScreen());
		assertTrue(played(Assets.clickSound1));
		assertTrue(opened.isEmpty());
	}

	@Test
	public void soundButtonFlipsTheSettingTheMusicAndTheEffects() {
		// The toggle at 755,50 turns sound off, which pauses the music and silences effects.
		// Opening highscores then gives neither a click nor music.
		tap(755, 50);
		assertFalse(Preferences.getSound());
		assertFalse(musicPlaying());
		clearSounds();
		tap(140, 360);
		assertFalse(played(Assets.clickSound1));
		assertFalse(musicPlaying());
		back();
		tap(755, 50);
		assertTrue(Preferences.getSound());
		assertTrue(musicPlaying());
	}

	@Test
	public void highscoresShowTheBestAndItsMusicFollowsTheSetting() {
		Preferences.addScore(42);
		Preferences.setSound(false);
		tap(140, 360);
		HighscoresScreen scores = (HighscoresScreen) game.getCurrentScreen();
		// The label holds only the text. The number 42 is read from the preferences.
		assertEquals("Your personal Best is ", scores.maxDistanceWalked);
		assertEquals(42, Preferences.getMaxDistance());
		assertFalse(musicPlaying());
		Preferences.setSound(true);
		frame();
		// Turning sound back on while highscores shows starts the music within one frame.
		assertTrue(musicPlaying());
	}

	@Test
	public void helpSlidesInAndLeavingItPausesTheMusic() {
		tap(560, 320);
		HelpScreen help = (HelpScreen) game.getCurrentScreen();
		// 0.4 s is 25 frames, after which the help panel has slid to 230 or less.
		run(0.4f);
		assertTrue(help.helpScreenInitialPosition <= 230);
		assertTrue(musicPlaying());
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back's key-up alone, then one frame drawn with no looper run, is enough to pause the
		// music and return to the menu.
		game.onDrawFrame(gl);
		assertFalse(musicPlaying());
		assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
	}

	@Test
	public void heyZapCheckInAndLeaderboardSetTheFlagAndOpenThemes() {
		tap(270, 360);
		tap(400, 160);
		assertTrue(game.getCurrentScreen() instanceof ThemesScreen);
		assertTrue(Preferences.getPlayViaHeyZap());
		back();
		Preferences.setPlayViaHeyZap(false);
		tap(270, 360);
		// Both 400,160 and 400,250 set the flag and open the themes, while 400,350 leaves the
		// screen unchanged.
		tap(400, 250);
		assertTrue(game.getCurrentScreen() instanceof ThemesScreen);
		assertTrue(Preferences.getPlayViaHeyZap());
		back();
		tap(270, 360);
		Screen heyZap = game.getCurrentScreen();
		tap(400, 350);
		assertSame(heyZap, game.getCurrentScreen());
	}

	@Test
	public void characterPickStoresTheCharacterAndLogsAntonyAndTanya() {
		// The character screen is set directly rather than reached through a menu button.
		game.setScreen(new CharacterScreen(game));
		// Taps at x 700, 350 and 100 pick characters 2, 1 and 0.
		tap(700, 200);
		assertEquals(2, Preferences.getCharacter());
		tap(350, 320);
		assertEquals(1, Preferences.getCharacter());
		tap(100, 200);
		assertEquals(0, Preferences.getCharacter());
		// The three picks leave four entries under that log tag.
		assertEquals(4, ShadowLog.getLogsForTag("FlurryAgent").size());
		back();
		assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
	}
}

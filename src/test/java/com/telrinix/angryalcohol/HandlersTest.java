/*
 * Checks what taps and the back key hand over to Android: the ad banner's visibility, activities
 * started for sharing and the store, the version-check dialog and the dialog shown on leaving the
 * menu. Device records started intents in opened and reports the showing dialog.
 */
package com.telrinix.angryalcohol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;

public class HandlersTest extends Device {
	/**
	 * The store link that sharing, the version dialog and the leave dialog all point to.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=com.telrinix.angryalcohol";

	@Before
	public void launch() {
		start();
	}

	@Test
	public void bannerShowsOnlyWhileAGameIsPlayed() {
		// The banner is hidden on the menu, shown from the ready screen on, hidden while paused by
		// back, and shown again after resuming at 570,230.
		assertEquals(View.GONE, game.adBanner.getVisibility());
		tap(670, 320);
		tap(150, 240);
		assertEquals(View.VISIBLE, game.adBanner.getVisibility());
		tap(400, 240);
		back();
		assertEquals(View.GONE, game.adBanner.getVisibility());
		tap(570, 230);
		assertEquals(View.VISIBLE, game.adBanner.getVisibility());
	}

	@Test
	public void facebookButtonOpensTheSharePageForTheStoreLink() {
		tap(590, 440);
		Intent intent = lastOpened();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The store link goes in as the share page's u parameter, percent-encoded by Uri.encode.
		assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + android.net.Uri.encode(STORE),
				intent.getDataString());
	}

	@Test
	public void shareButtonOpensTheChooserWithTheShareText() {
		tap(660, 440);
		Intent chooser = lastOpened();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Crazy Drunk Man", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
	}

	/** Points the version setting at a stand-in server and builds the main menu again. */
	void checkAgainst(int latestVersion) throws Exception {
		// commit writes before the menu is rebuilt. Going into help at 560,320 and back builds a
		// new main menu that reads the setting.
		Preferences.preferences.edit().putString(Preferences.VERSION_SERVER, VersionServer.start(latestVersion)).commit();
		tap(560, 320);
		back();
		// The answer may come some frames later, so frames run until a dialog shows, with at most
		// 150, about 2.4 s.
		for (int i = 0; i < 150 && dialog() == null; i++)
			frame();
	}

	@Test
	public void versionCheckOffersTheStoreOnlyForANewerVersion() throws Exception {
		// A latest version of 1 brings no dialog, but 2 does, and its positive button opens the
		// store link.
		checkAgainst(1);
		assertNull(dialog());
		checkAgainst(2);
		assertNotNull(dialog());
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(STORE, lastOpened().getDataString());
	}

	@Test
	public void backOnTheMenuOpensTheFeedbackForm() {
		back();
		// Each back on the menu shows the dialog again. Neutral keeps the game open, positive
		// opens the store, and negative finishes the activity.
		pressDialogButton(DialogInterface.BUTTON_NEUTRAL);
		assertFalse(game.isFinishing());
		back();
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(STORE, lastOpened().getDataString());
		back();
		pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
	}
}

/*
 * Runs the main menu: it draws a full-screen background plus the buttons, and turns touch releases
 * into screen changes, a sound toggle or platform actions. The constructor sends an empty message
 * to two handlers on the game activity. Each update syncs the background music with the sound
 * preference and sends a message to a third handler on any key release. It then tests each touch
 * release against the hit areas in a fixed order, and most matches return at once. Every screen
 * change builds a new screen object.
 */
package com.telrinix.angryalcohol;

import android.content.Intent;

import com.telrinix.framework.Game;
import com.telrinix.framework.Input;
import com.telrinix.framework.gl.Camera2D;
import com.telrinix.framework.gl.SpriteBatcher;
import com.telrinix.framework.impl.GLScreen;
import com.telrinix.framework.math.OverlapTester;
import com.telrinix.framework.math.Rectangle;
import com.telrinix.framework.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class MainMenuScreen extends GLScreen {
	
	Camera2D guiCamera;
	SpriteBatcher batcherObj;
	Vector2 touchPointOnScreen;
	/**
	 * Touches are tested against these areas, while present draws the matching sprites from
	 * separate coordinates, so moving a button means changing both places.
	 */
	Rectangle playBounds, highScoreBounds, helpBounds, settingsBounds, facebookBtnBounds, shareBtnBounds, googlePlusBtnBounds, soundBounds, heyZapBoards;
	
	public MainMenuScreen(Game game) {
		super(game);
		guiCamera = new Camera2D(glGraphics, 800, 480);
		batcherObj = new SpriteBatcher(glGraphics, 100);
		
		// Defining the bounds Rectangle
		playBounds = new Rectangle(611, 76, 118, 168);
		highScoreBounds = new Rectangle(61, 20, 158, 198);
		helpBounds = new Rectangle(523, 121, 74, 78);
		settingsBounds = new Rectangle(214, 61, 112, 118);
		facebookBtnBounds = new Rectangle(560, 13, 60, 54);
		shareBtnBounds = new Rectangle(631, 13, 58, 54);
		googlePlusBtnBounds = new Rectangle(700, 13, 60, 54);
		soundBounds = new Rectangle(727, 402, 56, 56);
		heyZapBoards = new Rectangle(215, 60 , 110, 120);
		
		touchPointOnScreen = new Vector2();
		
		// Every new menu screen sends these two messages, so coming back from any other screen
		// sends them again.
		glGame.handlerAds.sendEmptyMessage(0);
		glGame.handlerCheckVersion.sendEmptyMessage(1);
		
	}
	
	@Override
	public void update(float deltaTime) {
		
		if(Preferences.getSound()) {
			Assets.backgroundMusic.play();
		} else {
			Assets.backgroundMusic.pause();
		}

		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		List<Input.KeyEvent> keyEvents = game.getInput().getKeyEvents();
		
		
		int len = touchEvents.size();
		int keyLen = keyEvents.size();
		
		for (int i = 0; i < keyLen; i++) {
			Input.KeyEvent eventKey = keyEvents.get(i);
			if (eventKey.type == Input.KeyEvent.KEY_UP) {
				// A key release does not leave the menu; it only messages the feedback handler and
				// plays a sound.
				glGame.handlerFeedBackForm.sendEmptyMessage(1);
				Assets.playSound(Assets.popUpSound, 1);
			}
		}
		
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				touchPointOnScreen.set(event.x, event.y);
				guiCamera.touchToWorld(touchPointOnScreen);
				
				if (OverlapTester.pointInRectangle(playBounds, touchPointOnScreen)) {
					Assets.playSound(Assets.clickSound1, 1);
					// Play clears this flag, while the other panel's first two areas set it; both
					// paths then open the theme screen.
					Preferences.setPlayViaHeyZap(false);
					game.setScreen(new ThemesScreen(game));	
					return;
				}
				
				if (OverlapTester.pointInRectangle(highScoreBounds, touchPointOnScreen)) {
					Assets.playSound(Assets.clickSound1, 1);
					game.setScreen(new HighscoresScreen(game));
					return;
				}
				
				if (OverlapTester.pointInRectangle(helpBounds, touchPointOnScreen)) {
					Assets.playSound(Assets.clickSound1, 1);
					game.setScreen(new HelpScreen(game));
					return;
				}
				
				// No return follows the toggle, so the same touch is still tested against every
				// area below it.
				if (OverlapTester.pointInRectangle(soundBounds, touchPointOnScreen)) {
					Assets.playSound(Assets.clickSound1, 1);
					if(Preferences.getSound()) {
						Preferences.setSound(false);
					} else {
						Preferences.setSound(true);
					}
				}
				if (OverlapTester.pointInRectangle(heyZapBoards, touchPointOnScreen)) {
					Assets.playSound(Assets.clickSound1, 1);
					game.setScreen(new HeyZapScreen(game));
					return;
				}
				if (OverlapTester.pointInRectangle(facebookBtnBounds, touchPointOnScreen)) {
					Assets.playSound(Assets.clickSound1, 1);
					glGame.handlerFB.sendEmptyMessage(1);
					return;
				}
				
				if (OverlapTester.pointInRectangle(shareBtnBounds, touchPointOnScreen)) {
					Assets.playSound(Assets.clickSound1, 1);
					// Sharing builds a plain text send intent with a subject and a body, and
					// starts it through the platform chooser from the game activity.
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					String shareBody = "This is a real fun and crazy game. Erik stayed a little bit too long in a pub and now its up to you to get him home safety. I'd suggest you to try this out. Here's the link: https://play.google.com/store/apps/details?id=com.telrinix.angryalcohol";
					sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Crazy Drunk Man");	
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
					glGame.startActivity(Intent.createChooser(sharingIntent, "Share via"));
					return;
				}
				
				// This area only plays a click.
				if (OverlapTester.pointInRectangle(googlePlusBtnBounds, touchPointOnScreen)) {
					Assets.playSound(Assets.clickSound1, 1);
					return;
				}
			}
		}
	}
	
	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCamera.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		batcherObj.beginBatch(Assets.backgroundImage);
		batcherObj.drawSprite(400, 240, 800, 480, Assets.mainMenuRegion);
		batcherObj.endBatch();
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcherObj.beginBatch(Assets.items);
		// Each sprite is centred at its given point, which is why these centres differ from the
		// corner values of the hit areas above.
		batcherObj.drawSprite(670, 160, 129, 161, Assets.playUnpressed);
		batcherObj.drawSprite(140, 120, 158, 198, Assets.hallOfFameUnpressed);
		batcherObj.drawSprite(560, 160, 74, 78, Assets.helpUnpressed);
		batcherObj.drawSprite(270, 120, 110, 118, Assets.heyzapUnpressed);
		batcherObj.drawSprite(590, 40, 60, 54, Assets.faceUnpressed);
		batcherObj.drawSprite(660, 40, 60, 54, Assets.shareUnpressed);
		batcherObj.drawSprite(  730, 40, 60, 54, Assets.googlePlus);
		// The sound icon is picked from the preference on every frame, so a toggle made in update
		// appears on the next present.
		batcherObj.drawSprite(755, 430, 56, 56, Preferences.getSound()?Assets.soundOn:Assets.soundOff);
		batcherObj.endBatch();
		
		gl.glDisable(GL10.GL_BLEND);
	}
	
	@Override
	public void pause() {
		
	}
	
	@Override
	public void resume() {
	
	}
	
	@Override
	public void dispose() {
		
	}
}

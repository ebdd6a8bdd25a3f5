/*
 * Shows a character-selection screen in an 800x480 camera space. resume loads the character sheet
 * and cuts its regions, and pause disposes the texture, so present relies on resume having run
 * since the last pause. update returns to the main menu on a key release and turns a touch release
 * inside one of three rectangles into a character index of 0, 1 or 2 kept in Preferences. present
 * slides the background up into place and draws the highlight over whichever index is stored.
 */
package com.telrinix.angryalcohol;

import com.telrinix.framework.Game;
import com.telrinix.framework.Input;
import com.telrinix.framework.gl.Camera2D;
import com.telrinix.framework.gl.SpriteBatcher;
import com.telrinix.framework.gl.Texture;
import com.telrinix.framework.gl.TextureRegion;
import com.telrinix.framework.impl.GLScreen;
import com.telrinix.framework.math.OverlapTester;
import com.telrinix.framework.math.Rectangle;
import com.telrinix.framework.math.Vector2;
import com.flurry.android.FlurryAgent;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class CharacterScreen extends GLScreen  {
	
	Camera2D guiCamera = new Camera2D(glGraphics, 800, 480);
	Rectangle erikBounds = new Rectangle(50, 190, 212, 154);
	Rectangle tanyaBounds = new Rectangle(600, 190, 212, 154);
	Rectangle antonyBounds = new Rectangle(250, 120, 212, 154);
	Vector2 touchPoint = new Vector2();
	SpriteBatcher batcher;
	Texture charImage;
	TextureRegion lockedCh, unlockedCh, selectedRegion, charRegion;
	/**
	 * Vertical centre of the background while it slides in; present raises it by 50 per frame from
	 * here.
	 */
	int screenInitPos = -240;
	float ringDeltaTime = 0;
	
	public CharacterScreen(Game game) {
		super(game);
		batcher = new SpriteBatcher(glGraphics, 20);

	}

	@Override
	public void resume() {
		charImage = new Texture(glGame, "images/character_sheet.png");
		charRegion = new TextureRegion(charImage, 0, 544, 800, 480);
		selectedRegion = new TextureRegion(charImage, 852, 9, 158, 272);
		unlockedCh = new TextureRegion(charImage, 9, 453, 98, 68);
		lockedCh = new TextureRegion(charImage, 124, 453, 98, 68);
		
	}

	@Override
	public void pause() {
		charImage.dispose();
	}

	@Override
	public void update(float deltaTime) {
		
		try {
			
			List<Input.KeyEvent> keyEvents = game.getInput().getKeyEvents();
			
			int keyLen = keyEvents.size();
			for (int i = 0; i < keyLen; i++) {
				Input.KeyEvent eventKey = keyEvents.get(i);
				
				// any key release returns to the main menu
				if(eventKey.type == Input.KeyEvent.KEY_UP){
					Assets.playSound(Assets.popUpSound, 1);
					game.setScreen(new MainMenuScreen(game));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// If reading key events throws, the screen replaces itself with a fresh
			// CharacterScreen.
			game.setScreen(new CharacterScreen(game));
		}
		
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
			// Converts the raw touch to the camera's 800x480 coordinates so it can be compared
			// with the bounds rectangles.
			guiCamera.touchToWorld(touchPoint);
			
			// touch released
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// The rectangles are tested in the order 0, 1, 2, and the first hit wins; the
				// return also drops any touch events left in this frame.
				if(OverlapTester.pointInRectangle(erikBounds, touchPoint)) {
					Assets.playSound(Assets.clickSound2, 1);
					Preferences.setCharacter(0);
					return;
				}
				else if(OverlapTester.pointInRectangle(antonyBounds, touchPoint)) {
					FlurryAgent.onPageView();
					FlurryAgent.logEvent("Antony");
					Assets.playSound(Assets.clickSound2, 1);
					Preferences.setCharacter(1);
					return;
				}
				else if(OverlapTester.pointInRectangle(tanyaBounds, touchPoint)) {
					FlurryAgent.onPageView();
					FlurryAgent.logEvent("tanya");
					Assets.playSound(Assets.clickSound2, 1);
					Preferences.setCharacter(2);
					return;
				}
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		ringDeltaTime += deltaTime;
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCamera.setViewportAndMatrices();		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// The background and the highlight come from the same sheet, so one batch draws both.
		batcher.beginBatch(charImage);
			
			// slide the background in from below until it reaches its resting position
			if(screenInitPos < 230)
            {
                screenInitPos += 50;
                
                batcher.drawSprite(400, screenInitPos, 800, 480, charRegion); 
            }
            else
            {
                batcher.drawSprite(400, 240, 800, 480, charRegion); 
            }
		// Any stored index other than 0 or 1 highlights the third slot at x 680.
		if(Preferences.getCharacter() == 0){
			batcher.drawSprite(170, 250, 158, 272, selectedRegion);
		}
		else if(Preferences.getCharacter() == 1){
				batcher.drawSprite(410, 250, 158, 272, selectedRegion);
		}
		else {
				batcher.drawSprite(680, 250, 158, 272, selectedRegion);
		}
		batcher.endBatch();
		gl.glDisable(GL10.GL_BLEND);
		
	}

	@Override
	public void dispose() {

	}

}

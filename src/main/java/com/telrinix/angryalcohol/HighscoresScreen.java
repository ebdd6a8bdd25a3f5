/*
 * Shows the best distance on a picture that slides in from the left, and returns to the main menu
 * on any key release. Every update call also plays or pauses the background music to match the
 * sound preference. present draws the picture, then draws one line of text with alpha blending;
 * the line joins a fixed prefix with the stored maximum distance and uses an x offset computed
 * once in the constructor. The picture texture exists only between resume and pause.
 */
package com.telrinix.angryalcohol;

import com.telrinix.framework.Game;
import com.telrinix.framework.Input;
import com.telrinix.framework.gl.Camera2D;
import com.telrinix.framework.gl.SpriteBatcher;
import com.telrinix.framework.gl.Texture;
import com.telrinix.framework.gl.TextureRegion;
import com.telrinix.framework.impl.GLScreen;
import com.telrinix.framework.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class HighscoresScreen extends GLScreen {
	
	Texture scoreImage;
	TextureRegion scoreRegion;
	float xOffset = 0;
	/**
	 * Java runs these field initializers after super(game) returns, so they read the inherited
	 * glGraphics once the base constructor has finished.
	 */
	float screenWidth = glGraphics.getWidth();
	float screenHeight = glGraphics.getHeight();
	Camera2D guiCamera;
	Vector2 touchPoint;
	SpriteBatcher batcher;
	String maxDistanceWalked;
	
	/**
	 * Current x of the sliding picture. It starts left of the view at -400 and only present
	 * changes it.
	 */
	int scoreScreenInitialPosition;
	
	public HighscoresScreen(Game game) {
		super(game);
		guiCamera = new Camera2D(glGraphics, 800, 480);
		touchPoint = new Vector2();
		batcher = new SpriteBatcher(glGraphics, 100);
		for(int i = 0; i < 1; i++) {
			maxDistanceWalked = "Your personal Best is ";
			xOffset = Math.max(Assets.yellowFont.glyphWidth * 3 , xOffset);
		}
		
		// xOffset first becomes the larger of 0 and three glyph widths and is then turned into 70
		// minus half of that. With 16-pixel glyphs this gives 70 - 48 / 2 = 46.
		xOffset = 70 - xOffset / 2;
		scoreScreenInitialPosition = -400;
		
	}

	public void resume() {
		// Loads up the background images
		scoreImage = new Texture(glGame, "images/final_help_scores.jpg");
		scoreRegion = new TextureRegion(scoreImage, 0, 0, 800, 480);
	}
	
	public void pause() {
		scoreImage.dispose();
		Assets.backgroundMusic.pause();
	}
	

	@Override
	public void update(float deltaTime) {
		if(Preferences.getSound()) {
			Assets.backgroundMusic.play();
		} else {
			Assets.backgroundMusic.pause();
		}
		List<Input.KeyEvent> keyEvents = game.getInput().getKeyEvents();
		
		int keyLen = keyEvents.size();
		for (int i = 0; i < keyLen; i++) {
			Input.KeyEvent eventKey = keyEvents.get(i);
			if (eventKey.type == Input.KeyEvent.KEY_UP) {
				Assets.playSound(Assets.popUpSound, 1);
				game.setScreen(new MainMenuScreen(game));	
			}
		}
	}
		
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCamera.setViewportAndMatrices();
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		batcher.beginBatch(scoreImage);
		// Trace: -400 grows by 80 to -320, -240 ... 320, 400 over ten frames. It then rests at
		// 400, the view centre.
		if(scoreScreenInitialPosition < 390) { //ends at 390 position at x-axis
			scoreScreenInitialPosition += 80;
			batcher.drawSprite(scoreScreenInitialPosition, 240, 800, 480, scoreRegion);
		} else {
			batcher.drawSprite(400, 240, 800, 480, scoreRegion);
		}
		
		batcher.endBatch();
		
		gl.glEnable(GL10.GL_BLEND);
		// Alpha blending lets the transparent parts of the glyphs show the picture beneath them.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		batcher.beginBatch(Assets.items);
		float y = 240;
	
		for(int i = 1; i > 0; i--) {
			// The distance is read from preferences on every frame, so a new best shows without
			// recreating the screen.
			Assets.yellowFont.drawText(batcher, maxDistanceWalked + Preferences.getMaxDistance()+ " m.", xOffset, y);
			y += Assets.yellowFont.glyphHeight;
		}
		batcher.endBatch();
		
		gl.glDisable(GL10.GL_BLEND);

	}
	
	public void dispose() {
	}
}

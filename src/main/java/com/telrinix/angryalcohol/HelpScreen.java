/*
 * Shows a static help picture that slides down into place, and returns to the main menu on any key
 * release. resume loads the texture and pause disposes it, so the picture exists only between
 * those calls. present animates the slide by lowering the stored y by 50 each frame until it
 * reaches 230 or below, then pins the picture at 240.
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

public class HelpScreen extends GLScreen {
	Texture helpImage;
	TextureRegion helpRegion;
	Camera2D guiCamera;
	Vector2 touchPoint;
	SpriteBatcher batcher;
	/**
	 * Current y of the sliding picture. It starts above the view at 720 and only present changes
	 * it.
	 */
	int helpScreenInitialPosition;
	public HelpScreen(Game game) {
		super(game);
		guiCamera = new Camera2D(glGraphics, 800, 480);
		touchPoint = new Vector2();
		batcher = new SpriteBatcher(glGraphics, 1);
		helpScreenInitialPosition = 720;
	}
	public void resume() {
		// Loads up the background images
		helpImage = new Texture(glGame, "images/final_help_scores.jpg");
		// Takes the 800x480 area that starts at y = 544 of the image; the scores screen takes the
		// area at 0 from the same file.
		helpRegion = new TextureRegion(helpImage, 0, 544, 800, 480);
	}
	public void pause() {
		helpImage.dispose();
		Assets.backgroundMusic.pause();
	}
	public void update(float deltaTime) {
		
		// Touch events are fetched only to clear them
		game.getInput().getTouchEvents();
		List<Input.KeyEvent> keyEvents = game.getInput().getKeyEvents();

		int keyLen = keyEvents.size();
		for (int i = 0; i < keyLen; i++) {
			Input.KeyEvent eventKey = keyEvents.get(i);
			// A key release goes back to the main menu.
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
		batcher.beginBatch(helpImage);
		// Trace: 720 becomes 670, 620 ... 270, 220 over ten frames. At 220 the test fails and the
		// picture snaps to its resting centre of 240.
		if(helpScreenInitialPosition > 230) { //ends at 230 position at y-axis
			helpScreenInitialPosition -= 50;
			batcher.drawSprite(400, helpScreenInitialPosition, 800, 480, helpRegion);
		} else {
			batcher.drawSprite(400, 240, 800, 480, helpRegion);
		}
		
		batcher.endBatch();
			
	}

	public void dispose() {
	}
}

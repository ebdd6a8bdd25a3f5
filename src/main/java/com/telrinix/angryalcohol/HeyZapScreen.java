/*
 * Shows a themed panel that slides up into place and offers three touch areas. A release in the
 * first or second area sets a stored preference flag to true and opens the theme screen, while the
 * third only plays a click. Any key release returns to the main menu. resume loads the panel
 * texture and pause disposes it. Any exception thrown while handling input is printed, and the
 * screen is replaced by a fresh instance of itself.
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

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class HeyZapScreen extends GLScreen {

	Texture themeImage;
	TextureRegion themeRegion;
	Camera2D guiCamera;
	/**
	 * All three hit areas share the values 245, 408 and 70 and differ only in their second value
	 * (285, 192, 91), which stacks them vertically in the 800x480 GUI space.
	 */
	Rectangle heyZapCheckinBounds, heyZapLeaderBoardBounds, heyZapAchievementBounds;
	Vector2 touchPoint;
	SpriteBatcher batcher;
	/**
	 * Current y of the sliding panel. It starts below the view at -240 and only present changes
	 * it.
	 */
	int themeScreenInitialPosition;
	
	public HeyZapScreen(Game game) {
		super(game);
		guiCamera = new Camera2D(glGraphics, 800, 480);
		heyZapCheckinBounds = new Rectangle(245, 285, 408, 70);
		heyZapLeaderBoardBounds = new Rectangle(245, 192, 408, 70);
		heyZapAchievementBounds = new Rectangle(245, 91, 408, 70);
		touchPoint = new Vector2();
		batcher = new SpriteBatcher(glGraphics, 1);
		themeScreenInitialPosition = -240;
	}
	
	public void resume() {
		// Loads up the background images
		themeImage = new Texture(glGame, "images/theme_screen.jpg");
		themeRegion = new TextureRegion(themeImage, 0, 0, 800, 480);
	}
	
	public void pause() {
		themeImage.dispose();
	}

	@Override
	public void update(float deltaTime) {
		try{
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		List<Input.KeyEvent> keyEvents = game.getInput().getKeyEvents();
		int len = touchEvents.size();
		int keyLen = keyEvents.size();
		for (int i = 0; i < keyLen; i++) {
			Input.KeyEvent eventKey = keyEvents.get(i);
			if (eventKey.type == Input.KeyEvent.KEY_UP) {
				Assets.playSound(Assets.popUpSound, 1);
				game.setScreen(new MainMenuScreen(game));		
			}
		}
		
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
			// Touch coordinates are converted by the GUI camera into its 800x480 space before hit
			// testing, so the rectangles above stay valid on any screen size.
			guiCamera.touchToWorld(touchPoint);
			
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				if (OverlapTester.pointInRectangle(heyZapCheckinBounds, touchPoint)) {
					Assets.playSound(Assets.clickSound1, 1);
					Preferences.setPlayViaHeyZap(true);
					game.setScreen(new ThemesScreen(game));	
					// Returning straight after the screen change stops this screen from handling
					// any further events in the batch.
					return;
				}
				
				if (OverlapTester.pointInRectangle(heyZapLeaderBoardBounds, touchPoint)) {
					Preferences.setPlayViaHeyZap(true);
					Assets.playSound(Assets.clickSound1, 1);
					game.setScreen(new ThemesScreen(game));	
					return;
				}
				if (OverlapTester.pointInRectangle(heyZapAchievementBounds, touchPoint)) {
					Assets.playSound(Assets.clickSound1, 1);
					return;
				}
			}
		}
		
		} catch(Exception e) {
		e.printStackTrace();
		// Recovery swaps in a new instance, which starts its slide again from -240 and needs
		// resume to load the texture before drawing.
		glGame.setScreen(new HeyZapScreen(game));
		}
	}
	
	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCamera.setViewportAndMatrices();
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		batcher.beginBatch(themeImage);
		
		// Trace: -240 rises by 50 to -190, -140 ... 210, 260 over ten frames. At 260 the test
		// fails and the panel rests at 240.
		if(themeScreenInitialPosition < 230) { //ends at 230 position at y-axis
			themeScreenInitialPosition += 50;
			batcher.drawSprite(400, themeScreenInitialPosition, 800, 480, themeRegion);
		} else {
			batcher.drawSprite(400, 240, 800, 480, themeRegion);
		}
			
		batcher.endBatch();
			
	}

	@Override
	public void dispose() {
		
	}

}

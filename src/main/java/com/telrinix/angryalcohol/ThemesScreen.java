/*
 * Shows the three theme pictures on an 800 x 480 camera and, each frame, reads the drained key and
 * touch lists to pick a theme or go back. update looks at keys first, so any key release leaves
 * for the main menu before any tap is looked at. A tap release is turned into camera units and
 * tested against the three bounds in order. present draws the pictures in two batches, one per
 * texture, then draws the title and names from the items texture with blending on.
 */
package com.telrinix.angryalcohol;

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

/**
 * Shows the day, evening and night backgrounds side by side. A tap on one stores its theme and
 * starts the walk; the back key returns to the main menu.
 */
public class ThemesScreen extends GLScreen {
	
	Camera2D guiCamera;
	SpriteBatcher batcher;
	Vector2 touchPoint;
	// Index i of themeBounds is theme i: 0 day, 1 evening, 2 night.
	Rectangle[] themeBounds;
	String[] themeNames = {"Day", "Evening", "Night"};
	
	public ThemesScreen(Game game) {
		super(game);
		// Touches are mapped into these 800 x 480 units whatever the surface size, so the bounds
		// below hold on every screen.
		guiCamera = new Camera2D(glGraphics, 800, 480);
		// The largest batch is the text: 13 title glyphs (spaces included) plus 3, 7 and 5 name
		// glyphs makes 28, under the 30 allowed.
		batcher = new SpriteBatcher(glGraphics, 30);
		touchPoint = new Vector2();
		// Each corner is its picture's centre minus half its size: 150 - 110 = 40 and 240 - 90 =
		// 150, so the bounds match the pictures present draws.
		themeBounds = new Rectangle[] { new Rectangle(40, 150, 220, 180), new Rectangle(290, 150, 220, 180),
				new Rectangle(540, 150, 220, 180) };
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		List<Input.KeyEvent> keyEvents = game.getInput().getKeyEvents();
		
		for (int i = 0; i < keyEvents.size(); i++) {
			if (keyEvents.get(i).type == Input.KeyEvent.KEY_UP) {
				Assets.playSound(Assets.popUpSound, 1);
				// Returning skips the touch list, so a tap in the same frame is dropped.
				game.setScreen(new MainMenuScreen(game));
				return;
			}
		}
		
		for (int i = 0; i < touchEvents.size(); i++) {
			Input.TouchEvent event = touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				touchPoint.set(event.x, event.y);
				guiCamera.touchToWorld(touchPoint);
				// The bounds don't overlap, so at most one matches.
				for (int theme = 0; theme < themeBounds.length; theme++) {
					if (OverlapTester.pointInRectangle(themeBounds[theme], touchPoint)) {
						Assets.playSound(Assets.clickSound1, 1);
						Preferences.setTheme(theme);
						game.setScreen(new GamePlayScreen(game));
						// The screen has changed, so the remaining events in this frame are not
						// handled.
						return;
					}
				}
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClearColor(0.0f, 0.2f, 0.2f, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCamera.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		// A batch binds one texture, so the pictures from two textures need two batches.
		batcher.beginBatch(Assets.backgroundImage);
		batcher.drawSprite(150, 240, 220, 180, Assets.dayCloudsRegion);
		batcher.endBatch();
		batcher.beginBatch(Assets.eveNightImage);
		batcher.drawSprite(400, 240, 220, 180, Assets.eveningCloudsRegion);
		batcher.drawSprite(650, 240, 220, 180, Assets.nightCloudsRegion);
		batcher.endBatch();
		
		// Blending is turned on only for the text.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(Assets.items);
		// The x given is the centre of the first glyph, not the text's left edge.
		Assets.font.drawText(batcher, "Pick a street", 292, 400);
		for (int theme = 0; theme < themeNames.length; theme++) {
			// Centres each name under its picture, one glyph width per letter.
			float x = 150 + theme * 250 - (themeNames[theme].length() - 1) * Assets.font.glyphWidth / 2f;
			// For "Day", x = 150 - glyphWidth, so the middle glyph sits at 150.
			Assets.font.drawText(batcher, themeNames[theme], x, 120);
		}
		batcher.endBatch();
		gl.glDisable(GL10.GL_BLEND);
	}

	/**
	 * The screen holds only shared Assets, so pause, resume and dispose have nothing to do.
	 */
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

/*
 * Draws one game frame in three passes: a full-screen themed sky through a fixed 800x480 2D
 * camera, then the road and two side walls through a perspective camera with depth testing on,
 * then the walking or falling figure through a 2D camera sized to the world. The road and walls
 * share one z offset read from the world. The renderer writes that shared state itself, resetting
 * the offset once it drops below -495. The figure pass reads position, velocity and timers from
 * the world and clears its fall timer while walking. Every 2D pass goes through the one batcher,
 * opened and closed around each draw.
 */
package com.telrinix.angryalcohol;

import com.telrinix.framework.gl.Camera2D;
import com.telrinix.framework.gl.LookAtCamera;
import com.telrinix.framework.gl.SpriteBatcher;
import com.telrinix.framework.gl.TextureRegion;
import com.telrinix.framework.impl.GLGraphics;
import com.telrinix.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

public class GameWorldRenderer {
	GLGraphics glGraphics; 
	GameWorld gameWorld; //instance of the gameWorld class;
	LookAtCamera lookAtCamera;	
	SpriteBatcher batcherObj;
	Camera2D cameraDrunk, cameraBackground;
	public GameWorldRenderer(GLGraphics glGraphics, GameWorld gameWorld){
		this.glGraphics = glGraphics;
		this.gameWorld = gameWorld;
		// The float cast avoids integer division; an 800x480 surface gives about 1.67 rather than 1.
		float simulationAspectRatio =  (float) glGraphics.getWidth() / glGraphics.getHeight();
		//Initialize the look at camera for creating road and buildings
		lookAtCamera = new LookAtCamera(67, simulationAspectRatio, 1, 100);
		//Intialize the batcher object
		batcherObj = new SpriteBatcher( glGraphics, 50 );
		// The figure camera works in world units, so positions such as x = 2 or 7.6 are handed to
		// the batcher unchanged.
		cameraDrunk = new Camera2D(glGraphics, gameWorld.WORLD_WIDTH, gameWorld.WORLD_HEIGHT);
		// The background camera uses a fixed 800x480 space, which matches the centre 400,240 and
		// size 800x480 of every sky sprite, so one sprite fills the view.
		cameraBackground = new Camera2D(glGraphics, 800, 480);
	}
	
	public void render(GameWorld world, float deltaTime) {
		GL10 gl = glGraphics.getGL();
		cameraBackground.setViewportAndMatrices();
		// A theme value other than 0, 1 or 2 draws no background at all, leaving whatever the
		// buffer already holds.
		if (Preferences.getTheme() == 0) {
			renderBackgroundDay();
		} else if (Preferences.getTheme() == 1) {
			renderBackgroundEvening();
		} else if (Preferences.getTheme() == 2){
			renderBackgroundNight();
		} 
		
		lookAtCamera.setMatrices(gl);
			
		// Depth testing covers only the road and walls and is switched off again before the flat
		// figure sprite is drawn.
		gl.glEnable(GL10.GL_DEPTH_TEST);
		
		loadTheWalls(gl);
					
		gl.glDisable(GL10.GL_DEPTH_TEST);
		
		// The figure is drawn last, on its own 2D camera, so it lies over the road and walls.
		cameraDrunk.setViewportAndMatrices();
		renderCrazyDrunkMan(gl);
	}
	
	private void renderBackgroundDay() {
		batcherObj.beginBatch(Assets.backgroundImage);
		batcherObj.drawSprite(400, 240, 800, 480, Assets.dayCloudsRegion);
		batcherObj.endBatch();
	}

	private void renderBackgroundEvening() {
		batcherObj.beginBatch(Assets.eveNightImage);
		batcherObj.drawSprite(400, 240, 800, 480, Assets.eveningCloudsRegion);
		batcherObj.endBatch();
	}
	
	private void renderBackgroundNight() {
		batcherObj.beginBatch(Assets.eveNightImage);
		batcherObj.drawSprite(400, 240, 800, 480, Assets.nightCloudsRegion);
		batcherObj.endBatch();
	}
	
	/**
	 * Each piece is drawn inside its own push/pop pair, so one piece's translate and rotations
	 * never carry into the next. All three share z = -14 + mTranslateZ, so changing mTranslateZ
	 * moves the whole scene together; for example, mTranslateZ = -6 places them at z = -20.
	 */
	private void loadTheWalls(GL10 gl){
			
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glTranslatef(0, -1.35f, -14f + gameWorld.mTranslateZ);
		// Rotating -90 degrees about x lays the road piece flat, 1.35 units below the centre line.
		gl.glRotatef(-90, 1, 0, 0);
		gameWorld.roadBottom.draw(gl);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glLoadIdentity();
		// The two walls sit at x = -2 and x = 2 with the same height and the same two rotations,
		// so they mirror each other across x = 0.
		gl.glTranslatef(-2f, 0.5f, -14f + gameWorld.mTranslateZ);
		gl.glRotatef(-90, 0, 1, 0);
		gl.glRotatef(90, 0, 0, 1);
		gameWorld.leftWall.draw(gl);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glTranslatef(2f, 0.5f, -14f + gameWorld.mTranslateZ);
		gl.glRotatef(-90, 0, 1, 0);
		gl.glRotatef(90, 0, 0, 1);
		gameWorld.rightWall.draw(gl);
		gl.glPopMatrix();
			
		// Wrap the scrolling road back to its start
		if(gameWorld.mTranslateZ < -495){
			// The check runs after drawing, so a frame whose offset is already below -495 is still
			// drawn at that depth, and the next frame starts again from -6.
			gameWorld.mTranslateZ = -6f;
		}
	}
	
	
	/**
	 * Both key frames are fetched on every call, but only one is drawn. The fall frame is used
	 * only when position.x exactly equals 7.6 or 2; any other x, even 7.59, gets the walking
	 * frame.
	 */
	private void renderCrazyDrunkMan(GL10 gl) {
		
		TextureRegion straightWalkKeyFrame = Assets.straightWalk.getKeyFrame(gameWorld.drunkMan.straightWalkTime, 0);
		TextureRegion fallKeyFrame = Assets.fallAnimation.getKeyFrame(gameWorld.drunkMan.fallTime, 1);
		
		batcherObj.beginBatch(Assets.drunkManSheet);
		
		if(gameWorld.drunkMan.position.x == 7.6f || gameWorld.drunkMan.position.x == 2) {
				// Negative width mirrors the fall sprite depending on direction
				batcherObj.drawSprite(gameWorld.drunkMan.position.x, gameWorld.drunkMan.position.y, (gameWorld.drunkMan.velocity.x < 0)?4:-4, 3, fallKeyFrame);
		}
		else {
			// Tilt is -atan(vx / 3) in degrees; vx = 3 gives -45. Zeroing fallTime makes a
			// later fall start from its first frame.
			batcherObj.drawSprite(gameWorld.drunkMan.position.x, gameWorld.drunkMan.position.y, 2, 3, -1*(float)Math.atan(gameWorld.drunkMan.velocity.x / 3) * Vector2.TO_DEGREES, straightWalkKeyFrame);
			gameWorld.drunkMan.fallTime = 0;
		}
		batcherObj.endBatch();		
	}
}

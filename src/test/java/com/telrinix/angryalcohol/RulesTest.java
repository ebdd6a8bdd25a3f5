/*
 * Checks single rules directly rather than through taps: camera touch mapping, point-in-rectangle
 * edges, animation frame choice, best-distance keeping, where the man falls and when a fall ends
 * the game. The app is still launched first, so assets, preferences and GL graphics exist.
 */
package com.telrinix.angryalcohol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telrinix.framework.gl.Animation;
import com.telrinix.framework.gl.Camera2D;
import com.telrinix.framework.math.OverlapTester;
import com.telrinix.framework.math.Rectangle;
import com.telrinix.framework.math.Vector2;

import org.junit.Before;
import org.junit.Test;

public class RulesTest extends Device {
	@Before
	public void launch() {
		start();
	}

	@Test
	public void touchToWorldScalesAndFlipsY() {
		Vector2 touch = new Vector2(200, 120);
		// An 800x480 view mapped to a 9.6x4.8 world scales by 0.012 and flips y: x 200 * 0.012 =
		// 2.4, and y (480 - 120) * 0.01 = 3.6.
		new Camera2D(game.getGLGraphics(), 9.6f, 4.8f).touchToWorld(touch);
		assertEquals(2.4f, touch.x, 1e-5);
		assertEquals(3.6f, touch.y, 1e-5);
	}

	@Test
	public void pointInRectangleIncludesEdgesOnly() {
		// Spans x 10 to 40 and y 20 to 60. Corners on the edge count as inside, and a point 0.1
		// beyond any side does not.
		Rectangle r = new Rectangle(10, 20, 30, 40);
		assertTrue(OverlapTester.pointInRectangle(r, new Vector2(10, 60)));
		assertTrue(OverlapTester.pointInRectangle(r, new Vector2(40, 20)));
		assertFalse(OverlapTester.pointInRectangle(r, new Vector2(9.9f, 30)));
		assertFalse(OverlapTester.pointInRectangle(r, new Vector2(40.1f, 30)));
		assertFalse(OverlapTester.pointInRectangle(r, new Vector2(20, 19.9f)));
		assertFalse(OverlapTester.pointInRectangle(r, new Vector2(20, 60.1f)));
	}

	@Test
	public void loopingAnimationWrapsAndNonLoopingStaysOnTheLastFrame() {
		Animation walk = Assets.straightWalk;
		// A looping animation gives the same frame at 0.1 s and 1.7 s but a different one at 0.3
		// s.
		assertSame(walk.getKeyFrame(0.1f, Animation.ANIMATION_LOOPING), walk.getKeyFrame(1.7f, Animation.ANIMATION_LOOPING));
		assertNotSame(walk.getKeyFrame(0.1f, Animation.ANIMATION_LOOPING), walk.getKeyFrame(0.3f, Animation.ANIMATION_LOOPING));
		Animation fall = Assets.fallAnimation;
		// A non-looping animation holds its last frame, so 0.9 s and 30 s match while 0.7 s
		// differs.
		assertSame(fall.getKeyFrame(0.9f, Animation.ANIMATION_NONLOOPING), fall.getKeyFrame(30, Animation.ANIMATION_NONLOOPING));
		assertNotSame(fall.getKeyFrame(0.7f, Animation.ANIMATION_NONLOOPING), fall.getKeyFrame(0.9f, Animation.ANIMATION_NONLOOPING));
	}

	@Test
	public void theBestDistanceOnlyGrowsAndLastsBetweenRuns() {
		Preferences.addScore(12);
		// A lower score keeps the best at 12. After reloading from storage, 13 still replaces it.
		Preferences.addScore(7);
		assertEquals(12, Preferences.getMaxDistance());
		Preferences.load(game);
		Preferences.addScore(13);
		assertEquals(13, Preferences.getMaxDistance());
	}

	@Test
	public void drunkManFallsAtEitherEdgeOnly() {
		DrunkMan left = new DrunkMan(2.1f, 1.5f, 2, 2);
		left.update(0.1f, -1);
		assertEquals(DrunkMan.DRUNKMAN_WALKING, left.state);
		// A steer of -1 keeps him walking, but -4 for 0.1 s crosses the left edge. He falls and x
		// is held at exactly 2.
		left.update(0.1f, -4);
		assertEquals(DrunkMan.DRUNKMAN_FELL_DOWN, left.state);
		assertEquals(2, left.position.x, 0);
		DrunkMan right = new DrunkMan(7.5f, 1.5f, 2, 2);
		right.update(0.1f, 4);
		assertEquals(DrunkMan.DRUNKMAN_FELL_DOWN, right.state);
		// From 7.5 a steer of +4 crosses the right edge, and x is held at 7.6. Steering after the
		// fall no longer moves him.
		assertEquals(7.6f, right.position.x, 0);
		right.update(0.1f, -4);
		assertEquals(7.6f, right.position.x, 0);
	}

	@Test
	public void gameIsOverOnlyAfterAFallLastsPastOneSecond() {
		GameWorld world = new GameWorld(game);
		world.drunkMan.state = DrunkMan.DRUNKMAN_FELL_DOWN;
		world.drunkMan.position.x = 2;
		world.drunkMan.fallTime = 0.9f;
		// A fall time of 0.9 plus 0.1 reaches 1.0, which is not past one second. A further 0.01
		// makes it 1.01 and ends the game.
		world.update(0.1f, 0);
		assertEquals(GameWorld.GAME_STATE_RUNNING, world.state);
		world.update(0.01f, 0);
		assertEquals(GameWorld.GAME_STATE_GAME_OVER, world.state);
	}
}

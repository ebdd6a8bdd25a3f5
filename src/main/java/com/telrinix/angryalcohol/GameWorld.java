/*
 * Holds the play-field state that GamePlayScreen steps each frame: the drunk man, three textured
 * surfaces, a score distance and a Z offset that move a fixed amount per update, and the game-over
 * check.
 */
package com.telrinix.angryalcohol;

import com.telrinix.framework.Game;
import com.telrinix.framework.impl.GLGame;
import com.telrinix.framework.impl.GLGraphics;

public class GameWorld {
    // constant for defining game state
    public static final int GAME_STATE_RUNNING = 1;
    public static final int GAME_STATE_GAME_OVER = 3;
    // defining the listener
    public interface GameWorldListener {
        public void manTalking();
        public void manDrinking();
        public void fallDown();
    }
    final float WORLD_WIDTH = 9.6f;
    final float WORLD_HEIGHT = 4.8f;
    public float mTranslateZ = 0f;
    public float scoreDistance;
    public int selectedTheme = 0;
    /**
     * One row per theme index, with columns for left wall, right wall and road;
     * GamePlayScreen.resume picks the row with Preferences.getTheme().
     */
    public String[][] imageLocationAsset = new String[][]{
            {"images/day/daypurple.png", "images/day/dayred.png", "images/day/road.jpg"},
            {"images/evening/eveningone.png", "images/evening/eveningtwo.png", "images/evening/road.jpg"},
            {"images/night/nightbar.png", "images/night/nightcoffee.png", "images/night/road.jpg"}};
    public int state;
    GLGraphics glGraphics;
    DrunkMan drunkMan;
    GLSquare leftWall;
    GLSquare rightWall;
    GLSquare roadBottom;
    private GameWorldListener listener;

    public GameWorld(Game game) {
        state = GAME_STATE_RUNNING;
        drunkMan = new DrunkMan(4.5f, 1.5f, 2f, 2f);
        leftWall = new GLSquare(game);
        rightWall = new GLSquare(game);
        roadBottom = new GLSquare(game);
    }

    public void setWorldListener(GameWorldListener worldListener) {
        listener = worldListener;
    }

    /**
     * The man moves first so checkGameOver sees this frame's fall. Distance grows 0.04 and the Z
     * offset shrinks 0.008 per call regardless of deltaTime, including on the frame the game ends.
     */
    public void update(float deltaTime, float accelX) {
        drunkMan.update(deltaTime, accelX);
        checkGameOver();
        mTranslateZ -= 0.008f;
        scoreDistance += 0.04f;
    }

    void checkGameOver() {
        // A fall ends the game only after fallTime passes 1.0. GamePlayScreen stops calling
        // update once it sees GAME_STATE_GAME_OVER, so the sound and vibration fire once.
        if (drunkMan.state == DrunkMan.DRUNKMAN_FELL_DOWN & drunkMan.fallTime > 1.0f) {
            state = GAME_STATE_GAME_OVER;
            Assets.playSound(Assets.gameOverSound, 1);
            GLGame.vibratePhone.vibrate(200);
        }
    }
}

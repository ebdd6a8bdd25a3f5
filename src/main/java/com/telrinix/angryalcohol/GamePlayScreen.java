/*
 * Runs one play session as a four-state screen: ready, running, paused and over, kept in state and
 * switched on by both update and present. Each frame, update reads the framework's key and touch
 * queues for the current state. Only while running does it advance GameWorld with a tilt value and
 * turn the world's distance into the score text. present draws the world through
 * GameWorldRenderer, then draws the HUD for the same state through guiCamera. Taps are mapped into
 * guiCamera's 800×480 space and tested against the bounds rectangles, which line up with the
 * buttons the present methods draw.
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

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GamePlayScreen extends GLScreen {
    /**
     * Values of state. update and present both switch on it, so a new state needs a case in each.
     */
    static final int GAME_READY = 0;
    static final int GAME_RUNNING = 1;
    static final int GAME_PAUSED = 2;
    static final int GAME_OVER = 3;
    float screenWidth = glGraphics.getWidth();
    float screenHeight = glGraphics.getHeight();
    Vector2 touchPoint = new Vector2();
    /**
     * Y of the game-over board. presentGameOver lowers it 20 per frame from 800 while it is above
     * 90, so it settles at 80 after 36 frames.
     */
    int initialBoardPosition = 800;
    /**
     * Y of the ready board. presentReady raises it 5 per frame from 0 until it reaches 70.
     */
    int boardRiseStartPos = 0;
    int state = GAME_READY;
    Camera2D guiCamera;
    SpriteBatcher batcherObj;
    GameWorld gameWorld;
    GameWorldRenderer gameWorldRenderer;
    int lastScore;
    String scoreString;
    /**
     * Per-frame drift added to or taken from drunkMan.positionChange. It starts at 0 and grows by
     * 0.0004 about every 0.9 s of running, so the push gets stronger the longer a run lasts.
     */
    float moveRightandLeft;
    /**
     * Clock time in milliseconds of the last drift step. It is set when the run starts, so the
     * first step comes about 0.9 s later.
     */
    private long lastStartTime;
    /**
     * Chooses which game-over message presentGameOver draws; updateRunning sets it when the run
     * ends.
     */
    private boolean winText;
    private Rectangle checkInBounds;
    private Rectangle leaderBoardBounds;
    Rectangle resumeGameBounds;
    Rectangle gotoMainMenuBounds;
    Rectangle shareBounds;
    Rectangle facebookBounds;
    Rectangle playBounds;
    Rectangle tapToStartBounds;
    ArrayList<String> achievementsUnlocked;
    /**
     * Only fallDown has an effect, playing the fall sound; the other two callbacks do nothing.
     */
    GameWorld.GameWorldListener gameWorldListener = new GameWorld.GameWorldListener() {
        @Override
		public void manTalking() {
        }

        @Override
		public void manDrinking() {
        }

        @Override
		public void fallDown() {
            Assets.playSound(Assets.fallSound, 1);
        }
    };

    /**
     * Builds the HUD camera with an 800×480 view, a batcher sized 100 and a fresh GameWorld wired
     * to the listener; the screen starts in GAME_READY.
     */
    public GamePlayScreen(Game game) {
        super(game);
        guiCamera = new Camera2D(glGraphics, 800, 480);
        batcherObj = new SpriteBatcher(glGraphics, 100);
        gameWorld = new GameWorld(game);
        gameWorldRenderer = new GameWorldRenderer(glGraphics, gameWorld);
        gameWorld.setWorldListener(gameWorldListener);
        lastScore = 0;
        // Button areas in guiCamera units. For example, resumeGameBounds (470, 205, 200, 90) spans
        // x 470–670 and y 205–295, which contains the button sprite drawn at (570, 250).
        resumeGameBounds = new Rectangle(470, 205, 200, 90);
        gotoMainMenuBounds = new Rectangle(130, 195, 200, 90);
        shareBounds = new Rectangle(593, 53, 54, 54);
        facebookBounds = new Rectangle(653, 53, 54, 54);
        playBounds = new Rectangle(0, 0, 800, 480);
        // Covers almost the whole 800×480 view, so nearly any tap starts the run.
        tapToStartBounds = new Rectangle(5, 5, 750, 450);
        checkInBounds = new Rectangle(110, 57, 130, 46);
        leaderBoardBounds = new Rectangle(536, 56, 188, 48);
        scoreString = "Dist:0.0M";
        moveRightandLeft = 0;
        lastStartTime = 0;

        // 1 shows the ad banner.
        glGame.handlerAds.sendEmptyMessage(1);
        winText = false;

        achievementsUnlocked = new ArrayList<String>();
    }

    @Override
	public void update(float deltaTime) {
        // Caps the step at 0.1 s, so a 0.5 s stall moves the drunk man only as far as one 0.1 s
        // frame would. GameWorld's distance and Z offset change per call, not per second, so the
        // cap does not affect them.
        if (deltaTime > 0.1f) {
            deltaTime = 0.1f;
        }
        switch (state) {
            case GAME_READY:
                updateReady();
                break;
            case GAME_RUNNING:
                updateRunning(deltaTime);
                break;
            case GAME_PAUSED:
                updatePaused();
                break;
            case GAME_OVER:
                updateGameOver();
        }
    }

    /**
     * Waits for the start tap. A key release or any exception while reading keys goes back to the
     * main menu; a release inside tapToStartBounds moves to GAME_RUNNING and stamps lastStartTime
     * for the drift timer.
     */
    private void updateReady() {
        try {
            List<Input.KeyEvent> keyEventsUpdateReady = game.getInput().getKeyEvents();
            int keyLenUpdateReady = keyEventsUpdateReady.size();
            Input.KeyEvent eventKeyUpdate = null;
            for (int i = 0; i < keyLenUpdateReady; i++) {
                eventKeyUpdate = keyEventsUpdateReady.get(i);
                if (eventKeyUpdate.type == Input.KeyEvent.KEY_UP) {
                    Assets.playSound(Assets.popUpSound, 1);
                    game.setScreen(new MainMenuScreen(game));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            game.setScreen(new MainMenuScreen(game));
        }
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if (event.type == Input.TouchEvent.TOUCH_UP) {
                touchPoint.set(event.x, event.y);
                // Converts the raw screen pixel position into guiCamera's 800×480 coordinates so
                // it can be compared with the bounds rectangles.
                guiCamera.touchToWorld(touchPoint);
                if (OverlapTester.pointInRectangle(tapToStartBounds, touchPoint)) {
                    Assets.playSound(Assets.drinkingSound, 1);
                    state = GAME_RUNNING;
                    lastStartTime = System.currentTimeMillis();
                    // Returning skips the rest of this batch of touches once the run has started.
                    return;
                }
            }
        }
    }

    /**
     * Handles one running frame. A key release pauses and sends 0 to the ad handler. Then the
     * world advances with the current tilt, the drift grows on its timer and the tilt sign applies
     * the drift to positionChange. The score text follows the whole-metre distance, and the
     * world's game-over state ends the run.
     */
    private void updateRunning(float deltaTime) {
        List<Input.KeyEvent> keyEvents = game.getInput().getKeyEvents();
        // touch events are fetched only to discard them while running
        game.getInput().getTouchEvents();

        int keyLen = keyEvents.size();
        for (int i = 0; i < keyLen; i++) {
            Input.KeyEvent eventKey = keyEvents.get(i);
            if (eventKey.type == Input.KeyEvent.KEY_UP) {
                Assets.playSound(Assets.popUpSound, 1);
                state = GAME_PAUSED;
                glGame.handlerAds.sendEmptyMessage(0);
            }
        }

        // The world still advances on the frame a key release pauses the game; the new state takes
        // effect from the next update.
        gameWorld.update(deltaTime, calculateInputAcceleration());
        // Each interval longer than 900 ms adds 0.4/1000 = 0.0004. Ten steps (about 9 s) make the
        // drift 0.004 per frame.
        if (System.currentTimeMillis() - lastStartTime > 900) {
            moveRightandLeft += 0.400f / 1000;
            lastStartTime = System.currentTimeMillis();
        }

        // A tilt of exactly 0 takes the else branch and lowers positionChange.
        if (calculateInputAcceleration() > 0) {
            gameWorld.drunkMan.positionChange += moveRightandLeft;
        } else {
            gameWorld.drunkMan.positionChange -= moveRightandLeft;
        }
        // The score text is rebuilt only when the truncated distance changes. With 0.04 added per
        // world update, 25 updates pass per metre, and 12.96 shows as Dist:12m. Until the first
        // whole metre, the initial Dist:0.0M stays on screen.
        if ((int) gameWorld.scoreDistance != lastScore) {
            lastScore = (int) gameWorld.scoreDistance;
            scoreString = "Dist:" + lastScore + "m";
            // Achievement ids are added only when the play-via preference is set. Thresholds are
            // strict, so 10 does not qualify but 11 does, and two of them also need theme index 0
            // or 2.
            if (Preferences.getPlayViaHeyZap()) {
                if (lastScore > 10) {
                    achievementsUnlocked.add("WE3");
                }
                if (lastScore > 30) {
                    achievementsUnlocked.add("WEi");
                }
                if (lastScore > 40) {
                    achievementsUnlocked.add("WEz");
                }
                if (lastScore > 50) {
                    achievementsUnlocked.add("WdK");
                }
                if (lastScore > 63 & Preferences.getTheme() == 0) {
                    achievementsUnlocked.add("Wdo");
                }
                if (lastScore > 75) {
                    achievementsUnlocked.add("WdG");
                }
                if (lastScore > 100) {
                    achievementsUnlocked.add("WEu");
                }
                if (lastScore > 65 & Preferences.getTheme() == 2) {
                    achievementsUnlocked.add("WE2");
                }
            }
        }
        // At the end of a run, winText is set when the score equals or beats
        // Preferences.getMaxDistance(). That value is read before addScore records this run, so a
        // score of 40 against a best of 40 shows the congrats text. Once state is GAME_OVER,
        // gameWorld.update is no longer called.
        if (gameWorld.state == GameWorld.GAME_STATE_GAME_OVER) {
            state = GAME_OVER;
            if (lastScore >= Preferences.getMaxDistance()) {

                scoreString = lastScore + " mts.";
                winText = true;
            } else {
                scoreString = "Dist:" + lastScore + "m";
                winText = false;
            }
            Preferences.addScore(lastScore);
        }
    }

    /**
     * Reads both queues before handling either. A key release leaves for the main menu. A tap is
     * checked against resume, main menu, share and the button that messages handlerFB, in that
     * order, and the first hit handles it and returns.
     */
    private void updatePaused() {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        List<Input.KeyEvent> keyEvents = game.getInput().getKeyEvents();
        int keyLen = keyEvents.size();
        for (int i = 0; i < keyLen; i++) {
            Input.KeyEvent eventKey = keyEvents.get(i);
            if (eventKey.type == Input.KeyEvent.KEY_UP) {
                Assets.playSound(Assets.popUpSound, 1);
                game.setScreen(new MainMenuScreen(game));
            }
        }

        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if (event.type == Input.TouchEvent.TOUCH_UP) {
                touchPoint.set(event.x, event.y);
                guiCamera.touchToWorld(touchPoint);
                if (OverlapTester.pointInRectangle(resumeGameBounds, touchPoint)) {
                    Assets.playSound(Assets.clickSound2, 1);
                    state = GAME_RUNNING;
                    // Resuming sends 1 to the ad handler, pairing with the 0 sent when
                    // updateRunning pauses.
                    glGame.handlerAds.sendEmptyMessage(1);
                    return;
                }
                if (OverlapTester.pointInRectangle(gotoMainMenuBounds, touchPoint)) {
                    Assets.playSound(Assets.clickSound2, 1);
                    game.setScreen(new MainMenuScreen(game));
                    return;
                }
                if (OverlapTester.pointInRectangle(shareBounds, touchPoint)) {
                    Assets.playSound(Assets.clickSound2, 1);
                    // Opens the system chooser for a plain-text ACTION_SEND, so the user picks the
                    // app that receives the subject and body.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "This is a real fun and crazy game. Erik stayed a little bit too long in a pub and now its up to you to get him home safety. I'd suggest you to try this out. Here's the link: https://play.google.com/store/apps/details?id=com.telrinix.angryalcohol";
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Crazy Drunk Man");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    glGame.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    return;
                }
                if (OverlapTester.pointInRectangle(facebookBounds, touchPoint)) {
                    Assets.playSound(Assets.clickSound2, 1);
                    glGame.handlerFB.sendEmptyMessage(1);
                    return;
                }
            }
        }
    }

    /**
     * Handles keys the same way updateReady does. A tap on resumeGameBounds, drawn as play again,
     * starts a new GamePlayScreen and so a new GameWorld. The lower row depends on the play-via
     * preference: with it set, the two areas there only play a click; without it, share and its
     * neighbour act as in the pause menu.
     */
    private void updateGameOver() {
        try {
            List<Input.KeyEvent> keyEventsGameOver = game.getInput().getKeyEvents();
            int keyLen = keyEventsGameOver.size();
            for (int i = 0; i < keyLen; i++) {
                Input.KeyEvent eventKeyGameOver = keyEventsGameOver.get(i);
                if (eventKeyGameOver.type == Input.KeyEvent.KEY_UP) {
                    Assets.playSound(Assets.popUpSound, 1);
                    game.setScreen(new MainMenuScreen(game));
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            game.setScreen(new MainMenuScreen(game));
        }
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if (event.type == Input.TouchEvent.TOUCH_UP) {
                touchPoint.set(event.x, event.y);
                guiCamera.touchToWorld(touchPoint);
                if (OverlapTester.pointInRectangle(resumeGameBounds, touchPoint)) {
                    Assets.playSound(Assets.clickSound2, 1);
                    game.setScreen(new GamePlayScreen(game));
                    return;
                }
                if (OverlapTester.pointInRectangle(gotoMainMenuBounds, touchPoint)) {
                    Assets.playSound(Assets.clickSound2, 1);
                    game.setScreen(new MainMenuScreen(game));
                    return;
                }
                if (Preferences.getPlayViaHeyZap()) {
                    if (OverlapTester.pointInRectangle(checkInBounds, touchPoint)) {
                        Assets.playSound(Assets.clickSound2, 1);
                        return;
                    }
                    if (OverlapTester.pointInRectangle(leaderBoardBounds, touchPoint)) {
                        Assets.playSound(Assets.clickSound2, 1);
                        return;
                    }
                } else {
                    if (OverlapTester.pointInRectangle(shareBounds, touchPoint)) {
                        Assets.playSound(Assets.clickSound2, 1);
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = "This is a real fun and crazy game. Erik stayed a little bit too long in a pub and now its up to you to get him home safety. I'd suggest you to try this out. Here's the link: https://play.google.com/store/apps/details?id=com.telrinix.angryalcohol";
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Crazy Drunk Man");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        glGame.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                        return;
                    }
                    if (OverlapTester.pointInRectangle(facebookBounds, touchPoint)) {
                        Assets.playSound(Assets.clickSound2, 1);
                        glGame.handlerFB.sendEmptyMessage(1);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Picks the tilt axis by device type: negated X on tablets, Y otherwise. updateRunning uses
     * only its sign for the drift, and the full value goes to the world update.
     */
    private float calculateInputAcceleration() {
        float accelX;
        if (glGame.isTablet) {
            accelX = -game.getInput().getAccelX();
        } else {
            accelX = game.getInput().getAccelY();
        }
        return accelX;
    }

    @Override
	public void present(float deltaTime) {
        // Clears the screen, enables textures and alpha blending, and draws the world. It then
        // switches to guiCamera's matrices so the HUD for the current state is drawn over the
        // world in 800×480 units, which is why the HUD pass must come second.
        GL10 gl = glGraphics.getGL();
        gl.glClearColor(0.0f, 0.2f, 0.2f, 1);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        gameWorldRenderer.render(gameWorld, deltaTime);
        guiCamera.setViewportAndMatrices();
        switch (state) {
            case GAME_READY:
                presentReady();
                break;
            case GAME_RUNNING:
                presentRunning();
                break;
            case GAME_PAUSED:
                presentPaused();
                break;
            case GAME_OVER:
                presentGameOver();
                break;
        }
        gl.glDisable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    /**
     * The board rises 5 per frame while below 70, so 14 frames take it from 0 to 70. After that,
     * the else branch draws it at a fixed y of 55 with its text at 75.
     */
    private void presentReady() {
        batcherObj.beginBatch(Assets.items);
        if (boardRiseStartPos < 70) {
            boardRiseStartPos += 5;
            batcherObj.drawSprite(400, boardRiseStartPos, 280, 123, Assets.highscoreBoard);
            Assets.font.drawText(batcherObj, "Tap to Start", 300, boardRiseStartPos + 20);
        } else {
            batcherObj.drawSprite(400, 55, 280, 123, Assets.highscoreBoard);
            Assets.font.drawText(batcherObj, "Tap to Start", 300, 75);
        }
        batcherObj.endBatch();
    }

    private void presentRunning() {
        batcherObj.beginBatch(Assets.items);
        batcherObj.drawSprite(710, 450, 200, 100, Assets.currentScoreBoard);
        Assets.font.drawText(batcherObj, scoreString, 635, 435);
        batcherObj.endBatch();
    }

    /**
     * Sprite positions match the bounds updatePaused tests. For example, share is drawn at (620,
     * 80), inside shareBounds (593, 53, 54, 54).
     */
    private void presentPaused() {
        batcherObj.beginBatch(Assets.items);
        batcherObj.drawSprite(400, 240, 726, 424, Assets.interruptScreen);
        batcherObj.drawSprite(400, 370, 274, 84, Assets.paused);
        batcherObj.drawSprite(570, 250, 195, 85, Assets.resume);
        batcherObj.drawSprite(230, 240, 195, 85, Assets.gotoMainMenu);
            batcherObj.drawSprite(620, 80, 54, 54, Assets.shareUnpressed);
            batcherObj.drawSprite(680, 80, 54, 54, Assets.faceUnpressed);

        Assets.font.drawText(batcherObj, "You Have Walked " + lastScore + "m.", 240, 150);

        batcherObj.endBatch();
    }

    /**
     * The lower buttons follow the same preference as updateGameOver. The board slides down 20 per
     * frame from 800; after 36 frames initialBoardPosition is 80, and the else branch fixes the
     * board at y 100.
     */
    private void presentGameOver() {
        batcherObj.beginBatch(Assets.items);
        batcherObj.drawSprite(400, 240, 726, 424, Assets.interruptScreen);
        batcherObj.drawSprite(400, 370, 370, 100, Assets.gameOver);
        batcherObj.drawSprite(570, 250, 195, 85, Assets.playAgain);
        batcherObj.drawSprite(230, 240, 195, 85, Assets.gotoMainMenu);
        if(!Preferences.getPlayViaHeyZap()) {
            batcherObj.drawSprite(620, 80, 54, 54, Assets.shareUnpressed);
            batcherObj.drawSprite(680, 80, 54, 54, Assets.faceUnpressed);
        }else{
            batcherObj.drawSprite(175, 80, 130, 46, Assets.checkInHZ);
            batcherObj.drawSprite(630, 80, 188, 48, Assets.leaderBoardHZ);
        }
        if (initialBoardPosition > 90) {
            initialBoardPosition -= 20;
            batcherObj.drawSprite(400, initialBoardPosition, 250, 123, Assets.highscoreBoard);
            if (winText) {
                Assets.font.drawText(batcherObj, "Congrats!! Your Longest Walk", 150, initialBoardPosition + 110);
            } else {
                Assets.font.drawText(batcherObj, "Aww!! You can do better than this.", 100, initialBoardPosition + 110);
            }
            Assets.font.drawText(batcherObj, scoreString, 340, initialBoardPosition + 20);
        } else {
            batcherObj.drawSprite(400, 100, 250, 123, Assets.highscoreBoard);
            if (winText) {
                Assets.font.drawText(batcherObj, "Congrats!! Your Longest Walk", 150, initialBoardPosition + 110);
            } else {
                Assets.font.drawText(batcherObj, "Aww!! You can do better than this.", 100, initialBoardPosition + 110);
            }
            Assets.font.drawText(batcherObj, scoreString, 340, 120);
        }
        batcherObj.endBatch();
    }

    /**
     * Only a running game is paused, so an interruption during ready or game over keeps that
     * state.
     */
    @Override
	public void pause() {
        if (state == GAME_RUNNING) {
            state = GAME_PAUSED;
        }
    }

    /**
     * Reloads the wall and road textures from the theme's row of imageLocationAsset (columns 0, 1
     * and 2), since an OpenGL ES context may be recreated while the app is paused.
     * Preferences.getTheme() must be 0, 1 or 2.
     */
    @Override
	public void resume() {
        GL10 gl = glGraphics.getGL();
        gameWorld.leftWall.createAssetSquareTexture(gl, glGame, gameWorld.imageLocationAsset[Preferences.getTheme()][0]);
        gameWorld.rightWall.createAssetSquareTexture(gl, glGame, gameWorld.imageLocationAsset[Preferences.getTheme()][1]);
        gameWorld.roadBottom.createAssetSquareTexture(gl, glGame, gameWorld.imageLocationAsset[Preferences.getTheme()][2]);
    }

    @Override
	public void dispose() {

    }
}

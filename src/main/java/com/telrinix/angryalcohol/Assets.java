/*
 * Loads every texture, sub-image, animation, font, sound and music handle into static fields that
 * the rest of the game reads directly. load must run before any field is used: it opens image
 * files, cuts fixed rectangles out of them, groups cells of the character sheet into animations
 * and opens the audio. reload calls reload on four of the textures and restarts the music. Both,
 * and playSound, check the sound preference before any audio plays.
 */
package com.telrinix.angryalcohol;

import com.telrinix.framework.Music;
import com.telrinix.framework.Sound;
import com.telrinix.framework.gl.Animation;
import com.telrinix.framework.gl.Font;
import com.telrinix.framework.gl.Texture;
import com.telrinix.framework.gl.TextureRegion;
import com.telrinix.framework.impl.GLGame;

public class Assets {
	
	public static Texture backgroundImage, items, eveNightImage, drunkManSheet, splashScreen;
	public static TextureRegion mainMenuRegion, dayCloudsRegion, eveningCloudsRegion, 
	nightCloudsRegion,splash, arrowBack;
	public static TextureRegion playUnpressed, hallOfFameUnpressed,
	heyzapUnpressed, helpUnpressed, googlePlus, faceUnpressed, shareUnpressed;

	public static TextureRegion soundOn,   soundOff;
	public static TextureRegion interruptScreen, resume, paused;
	public static TextureRegion gameOver, leaderBoardHZ, checkInHZ, currentScoreBoard, highscoreBoard, gotoMainMenu, playAgain;
	
	
	public static Animation straightWalk, drinkAnimation, fallAnimation;
	public static Font font, yellowFont;
	
	
	public static Sound clickSound1, clickSound2, drinkingSound, fallSound, popUpSound, gameOverSound;
	public static Music backgroundMusic;
	public static void load(GLGame game)
	{
		backgroundImage = new Texture(game, "images/mainmenu_bg.jpg");
		// The menu and day-cloud pictures share one image as two 800x480 regions, the clouds at y
		// 0 and the menu starting at y 544.
		mainMenuRegion = new TextureRegion(backgroundImage, 0, 544, 800, 480);
		dayCloudsRegion = new TextureRegion(backgroundImage, 0, 0, 800, 480);
		
		eveNightImage = new Texture(game, "images/background_two.jpg");
		// Same two-region layout as the first image: evening at y 544, night at y 0.
		eveningCloudsRegion = new TextureRegion(eveNightImage, 0, 544, 800, 480);
		nightCloudsRegion = new TextureRegion(eveNightImage, 0, 0, 800, 480);
		
		items = new Texture(game, "images/mainsheet.png");
		// Every region below comes from the shared items sheet, so its numbers must track that
		// image's layout if the art changes.
		playUnpressed = new TextureRegion(items, 295, 3, 129, 161);
		hallOfFameUnpressed = new TextureRegion(items, 0, 3, 158, 198);
		heyzapUnpressed = new TextureRegion(items, 561, 1, 110, 119);
		helpUnpressed = new TextureRegion(items, 93, 300, 74, 78);
		googlePlus = new TextureRegion(items, 800, 5, 60, 54);
		faceUnpressed = new TextureRegion(items, 861, 5, 60, 54);
		shareUnpressed = new TextureRegion(items, 861, 61, 60, 54);
		arrowBack = new TextureRegion(items, 924, 14, 82, 52);
		soundOn = new TextureRegion(items, 0, 202, 56, 56);
		soundOff = new TextureRegion(items, 57, 202, 56, 56);
		
		interruptScreen = new TextureRegion(items, 3, 385, 726, 424);
		resume = new TextureRegion(items, 483, 939, 195, 85);
		paused = new TextureRegion(items, 459, 855, 274, 84);
		gameOver = new TextureRegion(items, 110,916, 370, 100);
		currentScoreBoard = new TextureRegion(items, 698, 952, 130, 70);
		highscoreBoard = new TextureRegion(items, 831, 901, 185,123);
		leaderBoardHZ = new TextureRegion(items, 830, 426, 188, 48);
		checkInHZ = new TextureRegion(items, 889, 373, 130, 46);
		// Both fonts also read their glyphs from the items sheet, not from a separate image.
		font = new Font(items, 262, 225, 16, 18, 24);
		yellowFont = new  Font(items, 578, 151, 16, 27, 36);
		splashScreen = new Texture(game, "images/splashscreen.png");
		splash = new TextureRegion(splashScreen, 0, 0, 800, 480);
		gotoMainMenu = new TextureRegion(items, 829, 694, 195, 85);
		playAgain = new TextureRegion(items, 829, 780, 195, 85);
		
		drunkManSheet = new Texture(game, "images/drunksheeet.png");
		// Eight 130x200 cells: seven along the top row at x steps of 130 (0 to 780), then the
		// eighth wraps to x 0 on the row at y 200.
		straightWalk = new Animation(0.2f, new TextureRegion(drunkManSheet, 0, 0, 130, 200), 	new TextureRegion(drunkManSheet, 130, 0, 130, 200), new TextureRegion(drunkManSheet, 260, 0, 130, 200), new TextureRegion(drunkManSheet, 390, 0, 130, 200),
				new TextureRegion(drunkManSheet, 520, 0, 130, 200), new TextureRegion(drunkManSheet, 650, 0, 130, 200), new TextureRegion(drunkManSheet, 780, 0, 130, 200), new TextureRegion(drunkManSheet, 0, 200, 130, 200));
		
		// Nine frames built from just two cells on row y 200; the cell at x 130 fills seven of
		// them and the one at x 260 shows only as the second and seventh, so that pose flashes
		// briefly.
		drinkAnimation = new Animation(0.3f, new TextureRegion(drunkManSheet, 130, 200, 130, 200), new TextureRegion(drunkManSheet, 260, 200, 130, 200),new TextureRegion(drunkManSheet, 130, 200, 130, 200),new TextureRegion(drunkManSheet, 130, 200, 130, 200),
				new TextureRegion(drunkManSheet, 130, 200, 130, 200), new TextureRegion(drunkManSheet, 130, 200, 130, 200), new TextureRegion(drunkManSheet, 260, 200, 130, 200), new TextureRegion(drunkManSheet, 130, 200, 130, 200),
				new TextureRegion(drunkManSheet, 130, 200, 130, 200));
		
		// The fall uses wider 250x200 cells, continuing row y 200 from x 390 and wrapping to row y
		// 400.
		fallAnimation = new Animation(0.2f, new TextureRegion(drunkManSheet, 390, 200, 250, 200), new TextureRegion(drunkManSheet, 640, 200, 250, 200), new TextureRegion(drunkManSheet, 0, 400, 250, 200),
				new TextureRegion(drunkManSheet, 250, 400, 250, 200), new TextureRegion(drunkManSheet, 500, 400, 250, 200));
	
		
		// The music always loads and loops at volume 0.7, but it starts only when the sound
		// preference is on.
		backgroundMusic = game.getAudio().newMusic("sounds/bgmusic.ogg");
		backgroundMusic.setLooping(true);
		backgroundMusic.setVolume(0.7f);
		if(Preferences.getSound())
		backgroundMusic.play();
		
		
		clickSound1 = game.getAudio().newSound("sounds/click.ogg");
		clickSound2 = game.getAudio().newSound("sounds/click1.ogg");
		drinkingSound = game.getAudio().newSound("sounds/drinking.ogg");
		fallSound = game.getAudio().newSound("sounds/fallsound.ogg");
		 popUpSound = game.getAudio().newSound("sounds/pop_up.ogg");
		gameOverSound = game.getAudio().newSound("sounds/game_over.ogg");
	}
	
	/**
	 * Needs load to have run first, since every field used here is null until then.
	 */
	public static void  reload() 
	{
		backgroundImage.reload();
		items.reload();
		eveNightImage.reload();
		drunkManSheet.reload();
		if(Preferences.getSound())
		backgroundMusic.play();
	}
	/**
	 * When sound is off nothing plays, so callers need no check of their own; value goes straight
	 * to play.
	 */
	public static void playSound(Sound sound, float value)
	{
		if (Preferences.getSound())
		sound.play(value);
	}

}

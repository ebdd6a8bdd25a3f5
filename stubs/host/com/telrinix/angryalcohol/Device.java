/*
 * Stand-in for the phone that runs the game: it plays GLSurfaceView's GL thread (surface
 * created, surface changed, then a frame about every 16 ms with the main looper run between
 * frames), the touch screen, the back key, the accelerometer, the vibrator and the speaker, on an
 * 800x480 landscape screen under Robolectric. It also notes what the phone would show or do
 * (screen, sounds, vibration, music, ad banner, started activities, dialogs) for Phone to print.
 */
package com.telrinix.angryalcohol;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telrinix.framework.Sound;
import com.telrinix.framework.impl.GLGame;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = Device.Speaker.class)
public abstract class Device {
	static final long FRAME_MS = 16;
	/** Frames drawn after each input, so that what it sets off has shown. */
	static final int SETTLE_FRAMES = 3;
	static final String[] GAME_STATES = { "ready", "running", "paused", "game over" };

	/** The speaker: each loaded effect gets its own id, and every play is noted. */
	@Implements(SoundPool.class)
	public static class Speaker extends ShadowSoundPool {
		static int nextId;
		static final List<Integer> played = new ArrayList<Integer>();

		@Implementation
		protected int load(AssetFileDescriptor descriptor, int priority) {
			return ++nextId;
		}

		@Implementation
		protected int play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
			played.add(soundId);
			return soundId;
		}
	}

	public ActivityController<AngryAlcoholGame> controller;
	public AngryAlcoholGame game;
	final GL10 gl = StubGL.create();
	SensorManager sensors;
	Sensor accelerometer;
	final StringBuilder events = new StringBuilder();
	/** The activities that the game has started, oldest first. */
	public final List<Intent> opened = new ArrayList<Intent>();
	Object shownDialog;
	boolean vibrating, musicPlaying, bannerShown;
	long vibrationMs;
	int soundsNoted;

	/** Launches the game as the launcher would and draws its first frame. */
	public void start() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		clearSounds();
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		controller = Robolectric.buildActivity(AngryAlcoholGame.class).setup();
		game = controller.get();
		createSurface();
	}

	/** What GLSurfaceView's thread does once its surface is (re)made. */
	void createSurface() {
		game.onSurfaceCreated(gl, null);
		game.onSurfaceChanged(gl, view().getWidth(), view().getHeight());
		frame();
	}

	public View view() {
		return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Runs the main looper for one frame's time, then draws the frame. */
	public void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
		if (!game.isFinishing()) {
			game.onDrawFrame(gl);
			shadowOf(Looper.getMainLooper()).idle();
		}
		watch();
		try {
			Thread.sleep(FRAME_MS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void run(float seconds) {
		frames((int) (seconds * 1000 / FRAME_MS));
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++)
			frame();
	}

	/** A tap at screen pixels, y down. */
	public void tap(int x, int y) {
		long now = SystemClock.uptimeMillis();
		view().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		frames(SETTLE_FRAMES);
	}

	public void back() {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(SETTLE_FRAMES);
	}

	/** Accelerometer values in m/s^2 along the device's x, y and z axes. */
	public void tilt(float x, float y, float z) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { x, y, z }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
		frames(SETTLE_FRAMES);
	}

	/** The player leaves the app: the surface goes with it. */
	public void leave() {
		controller.pause().stop();
		watch();
	}

	/** The player comes back: the surface and GL context are made anew. */
	public void comeBack() {
		controller.restart().resume();
		createSurface();
	}

	public Intent lastOpened() {
		return opened.get(opened.size() - 1);
	}

	public AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	public void pressDialogButton(int which) {
		dialog().getButton(which).performClick();
		frames(SETTLE_FRAMES);
	}

	public boolean musicPlaying() {
		return mediaPlayerOf(Assets.backgroundMusic).isPlaying();
	}

	public boolean played(Sound sound) {
		return Speaker.played.contains(soundId(sound));
	}

	public void clearSounds() {
		Speaker.played.clear();
		soundsNoted = 0;
	}

	public long vibration() {
		Vibrator vibrator = GLGame.vibratePhone;
		return shadowOf(vibrator).isVibrating() ? shadowOf(vibrator).getMilliseconds() : 0;
	}

	/** The screen showing, and for a game its state and distance label. */
	public String screenName() {
		Object screen = game.getCurrentScreen();
		String name = screen.getClass().getSimpleName();
		if (screen instanceof GamePlayScreen) {
			GamePlayScreen play = (GamePlayScreen) screen;
			name += " (" + GAME_STATES[play.state] + ", " + play.scoreString
					+ String.format(", man at x %.1f", play.gameWorld.drunkMan.position.x)
					+ (play.achievementsUnlocked.isEmpty() ? "" : ", achievements " + new LinkedHashSet<String>(play.achievementsUnlocked)) + ")";
		}
		return name;
	}

	/** Notes what changed on the phone since the last frame. */
	void watch() {
		for (; soundsNoted < Speaker.played.size(); soundsNoted++)
			note("sound " + soundName(Speaker.played.get(soundsNoted)));
		long ms = vibration();
		if (ms > 0 && (!vibrating || ms != vibrationMs))
			note("vibrates " + ms + " ms");
		vibrating = ms > 0;
		vibrationMs = ms;
		if (Assets.backgroundMusic != null && musicPlaying() != musicPlaying) {
			musicPlaying = !musicPlaying;
			note(musicPlaying ? "music plays" : "music paused");
		}
		if ((game.adBanner.getVisibility() == View.VISIBLE) != bannerShown) {
			bannerShown = !bannerShown;
			note(bannerShown ? "ad banner shown" : "ad banner hidden");
		}
		Intent intent;
		while ((intent = shadowOf(game).getNextStartedActivity()) != null) {
			opened.add(intent);
			note("opens " + describe(intent));
		}
		AlertDialog dialog = dialog();
		if (dialog != null && dialog != shownDialog) {
			shownDialog = dialog;
			note("dialog \"" + shadowOf(dialog).getMessage() + "\"");
		}
		if (game.isFinishing())
			note("game closed");
	}

	void note(String event) {
		if (events.indexOf(event) < 0)
			events.append(events.length() > 0 ? "; " : "").append(event);
	}

	/** The notes since the last call. */
	public String takeEvents() {
		String taken = events.toString();
		events.setLength(0);
		return taken;
	}

	static String describe(Intent intent) {
		if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
			Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			return "chooser \"" + intent.getCharSequenceExtra(Intent.EXTRA_TITLE) + "\" to send \""
					+ send.getStringExtra(Intent.EXTRA_SUBJECT) + "\": " + send.getStringExtra(Intent.EXTRA_TEXT);
		}
		return intent.getAction() + " " + intent.getData();
	}

	static MediaPlayer mediaPlayerOf(Object music) {
		return (MediaPlayer) field(music, "mediaPlayer");
	}

	static int soundId(Sound sound) {
		return (Integer) field(sound, "soundId");
	}

	static String soundName(int id) {
		for (Field field : Assets.class.getFields())
			if (field.getType() == Sound.class) {
				Sound sound = (Sound) field(null, field);
				if (sound != null && soundId(sound) == id)
					return field.getName();
			}
		return "#" + id;
	}

	static Object field(Object owner, String name) {
		try {
			return field(owner, owner.getClass().getDeclaredField(name));
		} catch (NoSuchFieldException e) {
			throw new IllegalStateException(e);
		}
	}

	static Object field(Object owner, Field field) {
		try {
			field.setAccessible(true);
			return field.get(owner);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}

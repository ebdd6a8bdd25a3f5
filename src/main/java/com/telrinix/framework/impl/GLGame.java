package com.telrinix.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;

import com.telrinix.framework.Audio;
import com.telrinix.framework.FileIO;
import com.telrinix.framework.Game;
import com.telrinix.framework.Input;
import com.telrinix.framework.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * An activity that shows one GLSurfaceView and runs the current screen on it: update and present
 * each frame on the GL thread, pause when the app is left and resume when a surface is created.
 * The lock keeps the main thread's pause from running inside a frame.
 */
public abstract class GLGame extends Activity implements Game, Renderer {
	GLSurfaceView glView;
	GLGraphics glGraphics;
	Audio audio;
	Input input;
	FileIO fileIO;
	Screen screen;
	long startTime = System.nanoTime();
	final Object lock = new Object();

	/** Messages from the screens to the main thread; the game subclass creates them. */
	public Handler handlerAds, handlerFB, handlerCheckVersion, handlerFeedBackForm;
	/** True on a large screen, where the accelerometer's x axis is the sideways one. */
	public boolean isTablet;
	public static Vibrator vibratePhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		glView = new GLSurfaceView(this);
		glView.setRenderer(this);
		setContentView(glView);

		glGraphics = new GLGraphics(glView);
		fileIO = new AndroidFileIO(getAssets());
		audio = new AndroidAudio(this);
		input = new AndroidInput(this, glView);
		vibratePhone = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
	}

	@Override
	protected void onPause() {
		synchronized (lock) {
			if (screen != null) {
				screen.pause();
				if (isFinishing())
					screen.dispose();
			}
		}
		glView.onPause();
		super.onPause();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		glGraphics.setGL(gl);
		synchronized (lock) {
			if (screen == null)
				screen = getStartScreen();
			screen.resume();
		}
		startTime = System.nanoTime();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		synchronized (lock) {
			float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
			startTime = System.nanoTime();
			screen.update(deltaTime);
			screen.present(deltaTime);
		}
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileIO getFileIO() {
		return fileIO;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	/**
	 * The old screen is paused and disposed, and the new one resumed, before it takes over.
	 */
	@Override
	public void setScreen(Screen newScreen) {
		if (newScreen == null)
			throw new IllegalArgumentException("Screen must not be null");
		this.screen.pause();
		this.screen.dispose();
		newScreen.resume();
		this.screen = newScreen;
	}

	public Screen getCurrentScreen() {
		return screen;
	}

	public abstract Screen getStartScreen();
}

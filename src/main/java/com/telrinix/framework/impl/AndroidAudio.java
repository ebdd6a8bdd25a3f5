/*
 * Opens each asset as a file descriptor and hands it to a new MediaPlayer wrapper or loads it into
 * the shared pool, closing the descriptor afterwards. An asset that can't be opened becomes a
 * RuntimeException naming the file.
 */
package com.telrinix.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.telrinix.framework.Audio;
import com.telrinix.framework.Music;
import com.telrinix.framework.Sound;

import java.io.IOException;

/**
 * Music streams through a MediaPlayer each; effects share one SoundPool.
 */
public class AndroidAudio implements Audio {
	AssetManager assets;
	SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		// The volume keys then change the music stream, which both music and effects use.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		// Up to 20 effects can sound at once.
		this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	@Override
	public Music newMusic(String fileName) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(fileName);
			Music music = new AndroidMusic(assetDescriptor);
			assetDescriptor.close();
			return music;
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
		}
	}

	@Override
	public Sound newSound(String fileName) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(fileName);
			// load returns the id that play needs later.
			Sound sound = new AndroidSound(soundPool, soundPool.load(assetDescriptor, 0));
			assetDescriptor.close();
			return sound;
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}
}

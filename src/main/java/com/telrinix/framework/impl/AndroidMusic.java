/*
 * Builds the player from the descriptor's offset and length into the packed assets and prepares it
 * synchronously. play and pause check isPlaying first, so repeated calls do nothing.
 */
package com.telrinix.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.telrinix.framework.Music;

import java.io.IOException;

/**
 * One MediaPlayer over an asset. It is prepared once; play after pause carries on where it
 * stopped.
 */
public class AndroidMusic implements Music {
	final MediaPlayer mediaPlayer;

	AndroidMusic(AssetFileDescriptor assetDescriptor) throws IOException {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(),
				assetDescriptor.getLength());
		// prepare blocks until the track is ready, so play can start at once.
		mediaPlayer.prepare();
	}

	@Override
	public void play() {
		if (!mediaPlayer.isPlaying())
			mediaPlayer.start();
	}

	@Override
	public void pause() {
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	@Override
	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	@Override
	public void setVolume(float volume) {
		// The same volume goes to the left and right channels.
		mediaPlayer.setVolume(volume, volume);
	}
}

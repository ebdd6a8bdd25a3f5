/*
 * Plays one loaded effect from the shared pool by its id, at equal volume on both sides, once, at
 * normal rate.
 */
package com.telrinix.framework.impl;

import android.media.SoundPool;

import com.telrinix.framework.Sound;

public class AndroidSound implements Sound {
	final SoundPool soundPool;
	final int soundId;

	AndroidSound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	@Override
	public void play(float volume) {
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}
}

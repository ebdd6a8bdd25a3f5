/*
 * A short effect, played at the given volume on each call.
 */
package com.telrinix.framework;

public interface Sound {
	public void play(float volume);
}

package com.telrinix.framework;

/**
 * What a screen sees of the running game: its input, files, audio and the switch to another
 * screen.
 */
public interface Game {
	public Input getInput();

	public FileIO getFileIO();

	public Audio getAudio();

	public void setScreen(Screen screen);
}

package com.telrinix.angryalcohol;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's settings and best distance, kept in SharedPreferences so they last between runs.
 * load must run before any getter.
 */
public class Preferences {
	public static final String FILE_NAME = "settings";
	/** Key of the version server's address, read by the version check. */
	public static final String VERSION_SERVER = "versionServer";
	static SharedPreferences preferences;

	public static void load(Context context) {
		preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getSound() {
		return preferences.getBoolean("sound", true);
	}

	public static void setSound(boolean sound) {
		preferences.edit().putBoolean("sound", sound).apply();
	}

	/** 0 day, 1 evening, 2 night. */
	public static int getTheme() {
		return preferences.getInt("theme", 0);
	}

	public static void setTheme(int theme) {
		preferences.edit().putInt("theme", theme).apply();
	}

	/** 0 Erik, 1 Antony, 2 Tanya. */
	public static int getCharacter() {
		return preferences.getInt("character", 0);
	}

	public static void setCharacter(int character) {
		preferences.edit().putInt("character", character).apply();
	}

	public static boolean getPlayViaHeyZap() {
		return preferences.getBoolean("playViaHeyZap", false);
	}

	public static void setPlayViaHeyZap(boolean playViaHeyZap) {
		preferences.edit().putBoolean("playViaHeyZap", playViaHeyZap).apply();
	}

	public static int getMaxDistance() {
		return preferences.getInt("maxDistance", 0);
	}

	public static String getVersionServer() {
		return preferences.getString(VERSION_SERVER, "");
	}

	/**
	 * Records a finished run's distance; the best distance only ever grows.
	 */
	public static void addScore(int distance) {
		if (distance > getMaxDistance())
			preferences.edit().putInt("maxDistance", distance).apply();
	}
}

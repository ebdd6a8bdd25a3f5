/*
 * The start: plays a phone that runs the game (see Device), driven by lines typed or piped on
 * standard input. After each line it prints the screen showing and what the phone did.
 *
 *   tap X Y            a tap at screen pixels (800x480, y down)
 *   back               the back key
 *   tilt X Y Z         accelerometer values; on a phone Y steers, on a tablet X
 *   run N              lets N seconds of play pass
 *   leave / return     leaves the app and comes back to it
 *   button positive|negative|neutral   presses a button of the dialog showing
 *   quit
 *
 * System properties: latest.version=N starts the stand-in version server serving N and points
 * the game's version setting at it; tablet=true gives a 1280x800 tablet instead of the phone.
 */
package com.telrinix.angryalcohol;

import android.content.Context;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Phone extends Device {
	static final String USAGE = "? tap X Y | back | tilt X Y Z | run N | leave | return | button positive|negative|neutral | quit";

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Phone.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		String latest = System.getProperty("latest.version");
		if (latest != null) {
			RuntimeEnvironment.getApplication().getSharedPreferences(Preferences.FILE_NAME, Context.MODE_PRIVATE).edit()
					.putString(Preferences.VERSION_SERVER, VersionServer.start(Integer.parseInt(latest))).commit();
		}
		if (Boolean.getBoolean("tablet"))
			RuntimeEnvironment.setQualifiers("w1280dp-h800dp-land-mdpi");
		start();
		print();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !game.isFinishing()) {
			String[] word = line.trim().split("\\s+");
			try {
				switch (word[0]) {
					case "tap":
						tap(Integer.parseInt(required(word, 1)), Integer.parseInt(required(word, 2)));
						break;
					case "back":
						back();
						break;
					case "tilt":
						tilt(Float.parseFloat(required(word, 1)), Float.parseFloat(required(word, 2)), Float.parseFloat(required(word, 3)));
						break;
					case "run":
						run(Float.parseFloat(required(word, 1)));
						break;
					case "leave":
						leave();
						break;
					case "return":
						comeBack();
						break;
					case "button":
						if (dialog() == null) {
							System.out.println("? no dialog is showing");
							continue;
						}
						pressDialogButton(required(word, 1).equals("positive") ? DialogInterface.BUTTON_POSITIVE
								: required(word, 1).equals("negative") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL);
						break;
					case "quit":
						return;
					case "":
						continue;
					default:
						System.out.println(USAGE);
						continue;
				}
			} catch (NumberFormatException e) {
				System.out.println(USAGE);
				continue;
			}
			System.out.print("> " + line.trim() + ": ");
			print();
		}
	}

	/** The line's i-th word; a missing one is answered as a mistyped one is. */
	static String required(String[] word, int i) {
		if (i >= word.length)
			throw new NumberFormatException("word " + i + " missing");
		return word[i];
	}

	void print() {
		String events = takeEvents();
		System.out.println(screenName() + (events.isEmpty() ? "" : "  [" + events + "]"));
	}
}

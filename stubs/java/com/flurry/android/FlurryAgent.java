/*
 * Stand-in for the Flurry analytics SDK, whose served versions lack onPageView. Nothing is sent
 * anywhere: each call is written to the device log under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.util.Log;

public final class FlurryAgent {
	static final String TAG = "FlurryAgent";

	public static void onPageView() {
		Log.i(TAG, "page view");
	}

	public static void logEvent(String eventId) {
		Log.i(TAG, "event " + eventId);
	}
}

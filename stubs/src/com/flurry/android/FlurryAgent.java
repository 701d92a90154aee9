/*
 * Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent), which no package registry
 * serves. It is not the real service: it sends nothing anywhere. Sessions are ignored and each event
 * is only written to the device log, so the app's reports can be seen in a run.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.d("FlurryAgent", eventId + " " + parameters);
	}
}

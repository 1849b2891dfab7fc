/*
 * Sends nothing to Flurry, unlike the real agent; when logging is on, names go only to Logcat.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Flurry analytics: events go to the local log only.
 */
public class FlurryAgent {

	private static final String TAG = "FlurryAgent";
	private static boolean logEvents;

	public static void setLogEvents(boolean log) {
		logEvents = log;
	}

	public static void onStartSession(Context context, String apiKey) {
		logEvent("session start");
	}

	public static void onEndSession(Context context) {
		logEvent("session end");
	}

	public static void logEvent(String event) {
		logEvent(event, false);
	}

	public static void logEvent(String event, boolean timed) {
		if (logEvents) {
			Log.i(TAG, timed ? event + " (timed)" : event);
		}
	}
}

/*
 * Stand-in for the Flurry Analytics SDK's com.flurry.android.FlurryAgent (the members this app
 * calls). It sends nothing anywhere.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Session and event calls of the Flurry SDK. Nothing is sent: the calls only write to the local
 * log, so the app runs the same without the analytics service.
 */
public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	/**
	 * The apiKey is ignored here, whereas the Flurry SDK uses it to tie the session to an app.
	 */
	public static void onStartSession(Context context, String apiKey) {
		Log.d(TAG, "session start: " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "session end: " + context.getClass().getSimpleName());
	}

	public static void logEvent(String eventId) {
		Log.d(TAG, "event: " + eventId);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.d(TAG, "event: " + eventId + " " + parameters);
	}

	public static void setUserId(String userId) {
		Log.d(TAG, "user id set");
	}
}

/*
 * Stand-in for the Facebook SDK's com.facebook.AppEventsLogger (the member this app calls). It
 * sends nothing anywhere.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

/**
 * App-activation report of the Facebook SDK. Nothing is sent: the call only writes to the local
 * log.
 */
public class AppEventsLogger {

	private AppEventsLogger() {
	}

	public static void activateApp(Context context, String applicationId) {
		// This only logs locally, whereas the Facebook SDK reports the activation to Facebook.
		Log.d("AppEventsLogger", "app activated: " + context.getPackageName());
	}
}

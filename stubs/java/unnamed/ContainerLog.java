/*
 * Stand-in for the Tag Manager library's Log (com.google.tagmanager).
 */
package unnamed;

import android.util.Log;

/**
 * The container's log messages, written to the local log.
 */
public final class ContainerLog {

	private static final String TAG = "GoogleTagManager";

	private ContainerLog() {
	}

	public static void debug(String message) {
		Log.d(TAG, message);
	}

	public static void warn(String message) {
		Log.w(TAG, message);
	}

	public static void error(String message) {
		Log.e(TAG, message);
	}
}

/*
 * Stand-in for Google Analytics v3's Logger (com.google.analytics.tracking.android), the logger
 * GoogleAnalytics hands out.
 */
package unnamed;

import android.util.Log;

/**
 * Writes analytics messages to the local log, dropping those below its level (WARNING by default).
 */
public class LogTracker {

	private static final String TAG = "GAV3";
	/**
	 * The level stays WARNING because nothing here sets it, unlike Analytics' Logger, whose
	 * setLogLevel changes it.
	 */
	private LogLevel logLevel = LogLevel.WARNING;

	public LogLevel getLogLevel() {
		return logLevel;
	}

	public void debug(String message) {
		if (logLevel.ordinal() <= LogLevel.VERBOSE.ordinal()) {
			Log.v(TAG, message);
		}
	}

	public void info(String message) {
		if (logLevel.ordinal() <= LogLevel.INFO.ordinal()) {
			Log.i(TAG, message);
		}
	}

	public void warn(String message) {
		if (logLevel.ordinal() <= LogLevel.WARNING.ordinal()) {
			Log.w(TAG, message);
		}
	}

	public void error(String message) {
		Log.e(TAG, message);
	}
}

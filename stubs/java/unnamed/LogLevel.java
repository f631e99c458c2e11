/*
 * Stand-in for Google Analytics v3's Logger.LogLevel (com.google.analytics.tracking.android).
 */
package unnamed;

/**
 * How much the analytics logger writes, from everything (VERBOSE) to errors only.
 */
public enum LogLevel {
	VERBOSE, INFO, WARNING, ERROR
}

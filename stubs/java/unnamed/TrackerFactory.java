/*
 * Stand-in for Google Analytics v3's GoogleAnalytics (com.google.analytics.tracking.android). It
 * sends nothing anywhere.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The app-wide analytics instance: one tracker per tracking id, and the logger.
 */
public class TrackerFactory {

	private static TrackerFactory instance;
	private final Map<String, ScreenTracker> trackers = new HashMap<String, ScreenTracker>();
	private final LogTracker logger = new LogTracker();

	private TrackerFactory() {
	}

	/** The instance, made on the first call. */
	public static synchronized TrackerFactory getInstance(Context context) {
		if (instance == null) {
			instance = new TrackerFactory();
		}
		return instance;
	}

	/** The instance, or null while getInstance(Context) has not made it yet. */
	public static TrackerFactory getInstance() {
		return instance;
	}

	/** The tracker for trackingId, the same one on every call. */
	public synchronized ScreenTracker getTracker(String trackingId) {
		ScreenTracker tracker = trackers.get(trackingId);
		if (tracker == null) {
			tracker = new ScreenTracker(trackingId);
			trackers.put(trackingId, tracker);
		}
		return tracker;
	}

	public LogTracker getLogger() {
		return logger;
	}
}

/*
 * Stand-in for Google Analytics v3's Tracker (com.google.analytics.tracking.android). It sends
 * nothing anywhere.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One tracking id's tracker: keeps the parameters set on it (such as the screen name "&cd") for
 * the hits it would send.
 */
public class ScreenTracker {

	/** The parameters set so far, by name. */
	public final Map<String, String> params = new HashMap<String, String>();

	public ScreenTracker(String trackingId) {
		params.put("&tid", trackingId);
	}

	public void set(String key, String value) {
		params.put(key, value);
	}
}

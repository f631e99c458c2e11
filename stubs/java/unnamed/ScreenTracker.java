/*
 * Stand-in for Google Analytics v3's Tracker (com.google.analytics.tracking.android). It sends
 * nothing anywhere: the hits it is handed are kept in hits.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One tracking id's tracker: keeps the parameters set on it (such as the screen name "&cd") for
 * the hits it would send.
 */
public class ScreenTracker {

	/** The parameters set so far, by name. */
	public final Map<String, String> params = new HashMap<String, String>();

	/** The hits sent so far, each with the tracker's parameters under its own. */
	public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	public ScreenTracker(String trackingId) {
		params.put("&tid", trackingId);
	}

	public void set(String key, String value) {
		params.put(key, value);
	}

	public void send(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(params);
		sent.putAll(hit);
		hits.add(sent);
	}
}

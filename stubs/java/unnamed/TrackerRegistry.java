/*
 * Stand-in for Google Analytics v3's GAUsage (com.google.analytics.tracking.android). It sends
 * nothing anywhere.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Set;

/**
 * Records which analytics calls the app has made; while disabled, calls are not recorded (the
 * library's own calls made on the app's behalf).
 */
public class TrackerRegistry {

	private static final TrackerRegistry INSTANCE = new TrackerRegistry();
	private final Set<TrackerEvent> used = EnumSet.noneOf(TrackerEvent.class);
	private boolean disabled;

	public static TrackerRegistry getInstance() {
		return INSTANCE;
	}

	public synchronized void track(TrackerEvent event) {
		if (!disabled) {
			used.add(event);
		}
	}

	public synchronized void setDisableUsage(boolean disable) {
		disabled = disable;
	}
}

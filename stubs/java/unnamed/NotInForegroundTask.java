/*
 * Stand-in for Google Analytics v3's EasyTracker.NotRunningTimerTask
 * (com.google.analytics.tracking.android), under the name the app's code uses.
 */
package unnamed;

import java.util.TimerTask;

/**
 * Run by the tracker's timer once the last activity has stopped: the app is no longer in the
 * foreground.
 */
public class gI extends TimerTask {

	private final gG tracker;

	public gI(gG tracker, byte unused) {
		this.tracker = tracker;
	}

	@Override
	public void run() {
		tracker.j = false;
	}
}

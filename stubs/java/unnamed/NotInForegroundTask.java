/*
 * Stand-in for Google Analytics v3's EasyTracker.NotRunningTimerTask
 * (com.google.analytics.tracking.android).
 */
package unnamed;

import java.util.TimerTask;

/**
 * Run by the tracker's timer once the last activity has stopped: the app is no longer in the
 * foreground.
 */
public class NotInForegroundTask extends TimerTask {

	private final EasyTracker tracker;

	public NotInForegroundTask(EasyTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void run() {
		tracker.inForeground = false;
	}
}

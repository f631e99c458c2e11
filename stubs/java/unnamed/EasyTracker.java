/*
 * Stand-in for Google Analytics v3's EasyTracker (com.google.analytics.tracking.android), with
 * the members the app's code uses. It sends nothing anywhere.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * The app-wide tracker that Analytics drives from the activities' start and stop: it counts the
 * started activities, decides when a new session begins, and keeps the parameters and hits given
 * to it in memory.
 */
public class EasyTracker {

	private static EasyTracker instance;

	/** Activity starts are tracked as screen views. */
	public boolean autoActivityTracking = true;
	/** Activities started and not yet stopped. */
	public int activitiesActive;
	/** Session timeout in milliseconds: a start later than this after the last stop begins a new session. */
	public long sessionTimeout = 30 * 1000L;
	/** When the last activity stopped (time of clock). */
	public long lastStopTime;
	/** Screen names by activity class name. */
	public final Map<String, String> screenNames = new HashMap<String, String>();
	/** Looks up an activity's screen name. */
	public final ScreenNameLoader screenNameLoader;
	/** The clock. */
	public final TimeSource clock = new TimeSource();
	/** Runs notInForegroundTask once the last activity has stopped. */
	public Timer timer;
	/** Marks the app as gone from the foreground. */
	public NotInForegroundTask notInForegroundTask;
	/** An activity of the app is in the foreground. */
	public boolean inForeground;
	/** The next hit starts a new session. */
	public boolean startSession;
	/** The parameters set, sent with every hit. */
	public final Map<String, String> params = new HashMap<String, String>();
	/** The last hit built by send(Map) (kept here instead of being sent). */
	public Map<String, String> lastHit;

	private EasyTracker(Context context) {
		// Only the screen-name loader is set up: the app's ga_ resources (tracking id, session
		// timeout, automatic activity tracking) are never read, so those fields keep their fixed
		// defaults, whereas Analytics' EasyTracker loads them from the resources.
		screenNameLoader = new ScreenNameLoader(context.getApplicationContext());
	}

	/** The tracker, made on the first call. */
	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker(context);
		}
		return instance;
	}

	/** Cancels the pending not-in-foreground timer, if any. */
	public synchronized void clearExistingTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/** Sets a parameter for the following hits. */
	public void set(String key, String value) {
		params.put(key, value);
	}

	/** Builds a hit from the parameters set and hit, marking it as a session start when one is due. */
	public void send(Map<String, String> hit) {
		Map<String, String> built = new HashMap<String, String>(params);
		built.putAll(hit);
		if (startSession) {
			built.put("&sc", "start");
			startSession = false;
		}
		lastHit = built;
	}

	/** Clock of the tracker. */
	public static class TimeSource {
		public long currentTimeMillis() {
			return System.currentTimeMillis();
		}
	}

	/** Finds a screen name as a string resource named after the activity's class. */
	public static class ScreenNameLoader {
		private final Context context;

		ScreenNameLoader(Context context) {
			this.context = context;
		}

		/** The string resource named name, or null when there is none. */
		public String getString(String name) {
			int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
			return id == 0 ? null : context.getString(id);
		}
	}
}

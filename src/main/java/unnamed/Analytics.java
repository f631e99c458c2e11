/*
 * Forwards session, event and user-id calls to Flurry when the static enabled flag is set, and
 * separately keeps an EasyTracker's foreground bookkeeping on every session call. startSession and
 * endSession work as a pair per activity. startSession marks the app as in the foreground, raises
 * the active count, may flag a new session and may send an appview hit. endSession lowers the
 * count and records the stop time. When no activities remain, it schedules a NotInForegroundTask
 * one second later. The event and user-id methods touch Flurry only.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Static helpers. Flurry calls run only when enabled, but the EasyTracker is always updated.
 */
public final class Analytics
{
  /**
   * Gates only the Flurry calls; it starts true and nothing here changes it.
   */
  private static boolean enabled = true;

  public static void startSession(Context c)
  {
    if (enabled) {
		FlurryAgent.onStartSession(c, "YOUR_FLURRY_API_KEY");
    }
    EasyTracker tracker = EasyTracker.getInstance(c);
    // A context that is not an Activity throws ClassCastException here, after the Flurry call has
    // already run.
    Activity activity = (Activity)c;
    TrackerRegistry.getInstance().track(TrackerEvent.EASY_TRACKER_ACTIVITY_START);
    tracker.clearExistingTimer();
    // a new session begins when there is no timeout or the timeout has passed since the last stop
    if ((!tracker.inForeground) && (tracker.activitiesActive == 0) && ((tracker.sessionTimeout == 0L) || ((tracker.sessionTimeout > 0L) && (tracker.clock.currentTimeMillis() > tracker.lastStopTime + tracker.sessionTimeout)))) {
      // Example: with sessionTimeout 30000, lastStopTime 100000 and a current time of 131000,
      // 131000 > 130000, so a new session is flagged; at 129000 it is not.
      tracker.startSession = true;
    }
    // Each start adds one to tracker.activitiesActive and each end takes one off.
    tracker.inForeground = true;
    tracker.activitiesActive++;
    if (tracker.autoActivityTracking)
    {
      // The appview hit is built only when automatic activity tracking is on.
      Map<String, String> params = new HashMap<String, String>();
      params.put("&t", "appview");
      // Usage tracking is switched off around the set/send pair and switched back on after it, so
      // these internal calls are bracketed.
      TrackerRegistry.getInstance().setDisableUsage(true);
      String canonicalName = activity.getClass().getCanonicalName();
      String value = null;
      // Screen names are cached per canonical class name. The first start asks screenNameLoader
      // and falls back to the class name itself when that returns null. It stores the result so
      // later starts skip the loader.
      if (tracker.screenNames.containsKey(canonicalName)) {
        value = tracker.screenNames.get(canonicalName);
      } else {
        value = tracker.screenNameLoader.getString(canonicalName);
        if (value == null) {
          value = canonicalName;
        }
        tracker.screenNames.put(canonicalName, value);
      }
      tracker.set("&cd", value);
      tracker.send(params);
      TrackerRegistry.getInstance().setDisableUsage(false);
    }
  }

  public static void endSession(Context c)
  {
    if (enabled) {
      FlurryAgent.onEndSession(c);
    }
    EasyTracker tracker = EasyTracker.getInstance(c);
    TrackerRegistry.getInstance().track(TrackerEvent.EASY_TRACKER_ACTIVITY_STOP);
    // Math.max keeps the count at zero when endSession is called more often than startSession.
    tracker.activitiesActive = Math.max(0, tracker.activitiesActive - 1);
    tracker.lastStopTime = tracker.clock.currentTimeMillis();
    // Only the last ending activity schedules the background task, 1000 ms later, on a thread
    // named waitForActivityStart; a startSession inside that window raises the count again.
    if (tracker.activitiesActive == 0)
    {
      tracker.clearExistingTimer();
      tracker.notInForegroundTask = new NotInForegroundTask(tracker);
      tracker.timer = new Timer("waitForActivityStart");
      tracker.timer.schedule(tracker.notInForegroundTask, 1000L);
    }
  }

  public static void logEvent(String event)
  {
    if (enabled) {
      FlurryAgent.logEvent(event);
    }
  }

  public static void logEventWithParams(String event, Map<String, String> params)
  {
    if (enabled) {
      FlurryAgent.logEvent(event, params);
    }
  }

  public static void setUserId(String userId)
  {
    if (enabled)
      FlurryAgent.setUserId(userId);
  }
}

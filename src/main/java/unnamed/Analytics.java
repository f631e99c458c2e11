package unnamed;

import android.app.Activity;
import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Static helpers. Flurry calls run only when enabled, but the tracker from gG.a is always updated.
 */
public final class Analytics
{
  private static boolean enabled = true;

  /**
   * c must be an Activity, or the cast below throws.
   */
  public static void startSession(Context c)
  {
    if (enabled) {
		FlurryAgent.onStartSession(c, "YOUR_FLURRY_API_KEY");
    }
    gG tracker = gG.a(c);
    Activity activity = (Activity)c;
    TrackerRegistry.getInstance().track(TrackerEvent.EASY_TRACKER_ACTIVITY_START);
    tracker.a();
    // a new session begins when there is no timeout or the timeout has passed since the last stop
    if ((!tracker.j) && (tracker.b == 0) && ((tracker.c == 0L) || ((tracker.c > 0L) && (tracker.g.a() > tracker.d + tracker.c)))) {
      tracker.k = true;
    }
    // Each start adds one to tracker.b and each end takes one off.
    tracker.j = true;
    tracker.b = (1 + tracker.b);
    if (tracker.a)
    {
      Map<String, String> params = new HashMap<String, String>();
      params.put("&t", "appview");
      TrackerRegistry.getInstance().setDisableUsage(true);
      String canonicalName = activity.getClass().getCanonicalName();
      String value = null;
      // The screen name is looked up once per activity class and cached. When the lookup gives
      // null, the canonical class name is used.
      if (tracker.e.containsKey(canonicalName)) {
        value = tracker.e.get(canonicalName);
      } else {
        value = tracker.f.a(canonicalName);
        if (value == null) {
          value = canonicalName;
        }
        tracker.e.put(canonicalName, value);
      }
      tracker.a("&cd", value);
      tracker.a(params);
      TrackerRegistry.getInstance().setDisableUsage(false);
    }
  }

  public static void endSession(Context c)
  {
    if (enabled) {
      FlurryAgent.onEndSession(c);
    }
    gG tracker = gG.a(c);
    TrackerRegistry.getInstance().track(TrackerEvent.EASY_TRACKER_ACTIVITY_STOP);
    // Floored at zero, so an end without a matching start cannot make the count negative.
    int i = -1 + tracker.b;
    tracker.b = i;
    tracker.b = Math.max(0, i);
    tracker.d = tracker.g.a();
    // When the count reaches zero, a task is scheduled to run after 1000 ms.
    if (tracker.b == 0)
    {
      tracker.a();
      tracker.i = new gI(tracker, (byte) 0);
      tracker.h = new Timer("waitForActivityStart");
      tracker.h.schedule(tracker.i, 1000L);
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

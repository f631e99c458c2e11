/*
 * On tap, logs a cameraTutorial event carrying the help screen's history string, then leaves the
 * screen through onBackPressed.
 */
package unnamed;

import android.view.View;

import com.vellafen.groopic.help.HelpScreenActivity;

import java.util.HashMap;
import java.util.Map;

public final class HelpDoneClickListener
  implements View.OnClickListener
{
  private HelpScreenActivity activity;

  public HelpDoneClickListener(HelpScreenActivity a)
  {
    activity = a;
  }

  @Override
  public final void onClick(View v)
  {
    HelpScreenActivity.getHistory(activity);
    Map<String, String> params = new HashMap<String, String>();
    // The history is read before onBackPressed, while the activity is still showing.
    params.put("history", HelpScreenActivity.getHistory(activity));
    Analytics.logEventWithParams("cameraTutorial", params);
    activity.onBackPressed();
  }
}

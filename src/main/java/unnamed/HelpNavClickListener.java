/*
 * Side-menu click handler: when clicks are enabled, it turns further clicks off and opens
 * HelpScreenActivity with an added intent flag, without logging an event.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.vellafen.groopic.help.HelpScreenActivity;

final class HelpNavClickListener
  implements View.OnClickListener
{
  private SlidingMenuHost owner;

  HelpNavClickListener(SlidingMenuHost slidingMenuHost)
  {
    owner = slidingMenuHost;
  }

  @Override
  public final void onClick(View v)
  {
    if (owner.clickEnabled)
    {
      SlidingMenuHost.setClickEnabled(owner, false);
      Intent i = new Intent(owner.context, HelpScreenActivity.class);
      i.addFlags(131072);
      owner.openActivity(i);
    }
  }
}

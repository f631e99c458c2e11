/*
 * Side-menu click handler: when its host accepts clicks, it turns further clicks off, logs a
 * cameraHome event and opens CameraScreenActivity through the host.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.vellafen.groopic.CameraScreenActivity;

final class CameraNavClickListener
  implements View.OnClickListener
{
  private SlidingMenuHost owner;

  CameraNavClickListener(SlidingMenuHost slidingMenuHost)
  {
    owner = slidingMenuHost;
  }

  @Override
  public final void onClick(View v)
  {
    if (owner.clickEnabled)
    {
      // Clicks are turned off before opening, so a second tap before the screen appears is
      // ignored.
      SlidingMenuHost.setClickEnabled(owner, false);
      Intent i = new Intent(owner.context, CameraScreenActivity.class);
      Analytics.logEvent("cameraHome");
      owner.openActivity(i);
    }
  }
}

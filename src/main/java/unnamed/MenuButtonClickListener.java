/*
 * Toggles the host's sliding menu through menuToggleListener on each tap, without checking the
 * host's click-enabled flag.
 */
package unnamed;

import android.view.View;

final class MenuButtonClickListener
  implements View.OnClickListener
{
  private SlidingMenuHost owner;

  MenuButtonClickListener(SlidingMenuHost slidingMenuHost)
  {
    owner = slidingMenuHost;
  }

  @Override
  public final void onClick(View v)
  {
    owner.menuToggleListener.toggle();
  }
}

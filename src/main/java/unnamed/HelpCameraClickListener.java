/*
 * Forwards a tap on the help camera button to the adapter's current HelpPageListener, a no-op when
 * no Activity listens.
 */
package unnamed;

import android.view.View;

final class HelpCameraClickListener
  implements View.OnClickListener
{
  private HelpPagerAdapter helpAdapter;

  HelpCameraClickListener(HelpPagerAdapter helpAdapter)
  {
    this.helpAdapter = helpAdapter;
  }

  @Override
  public final void onClick(View v)
  {
    helpAdapter.listener.openCamera();
  }
}

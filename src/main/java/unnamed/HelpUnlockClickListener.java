/*
 * Forwards a tap on the help unlock button to the adapter's HelpPageListener goToUnlock, a no-op
 * without a listening Activity.
 */
package unnamed;

import android.view.View;

final class HelpUnlockClickListener
  implements View.OnClickListener
{
  private HelpPagerAdapter helpAdapter;

  HelpUnlockClickListener(HelpPagerAdapter helpAdapter)
  {
    this.helpAdapter = helpAdapter;
  }

  @Override
  public final void onClick(View v)
  {
    helpAdapter.listener.goToUnlock();
  }
}

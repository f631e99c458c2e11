/*
 * Default home listener that the menu fragment uses before attach and after detach, ignoring
 * selections.
 */
package unnamed;

final class NoOpHomeListener
  implements HomeSelectedListener
{
  @Override
  public final void onHomeSelected()
  {
  }
}

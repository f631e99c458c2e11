/*
 * onPageSelected has an empty body, so every position is ignored.
 */
package unnamed;

/**
 * Default page listener; selection events are dropped.
 */
final class NoOpPageSelectedListener
  implements PageSelectedListener
{
  @Override
  public final void onPageSelected(int position)
  {
  }
}

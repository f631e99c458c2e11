package unnamed;

/**
 * Default page listener; selection events are dropped.
 */
final class NoOpPageListener2
  implements PageSelectedListener
{
  @Override
  public final void onPageSelected(int position)
  {
  }
}

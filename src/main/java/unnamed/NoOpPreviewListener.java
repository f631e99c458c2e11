/*
 * Default page-selection listener for the preview pager that ignores every selection when no
 * Activity listens.
 */
package unnamed;

final class NoOpPreviewListener
  implements PageSelectionListener
{
  @Override
  public final void onPageSelected(int position)
  {
  }
}

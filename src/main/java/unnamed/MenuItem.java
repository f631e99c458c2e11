/*
 * One sliding-menu row, holding its title text and icon drawable resource id.
 */
package unnamed;

final class MenuItem
{
  public String title;
  public int iconRes;

  public MenuItem(SlidingMenuFragment slidingMenuFragment, String title, int iconRes)
  {
    this.title = title;
    this.iconRes = iconRes;
  }
}

/*
 * Callback the help pager calls with the position each time ViewPager sets its primary item.
 */
package unnamed;

public abstract interface PageSelectedListener
{
  public abstract void onPageSelected(int position);
}

/*
 * Callback the sliding menu fragment invokes when its first row is tapped.
 */
package unnamed;

public abstract interface HomeSelectedListener
{
  public abstract void onHomeSelected();
}

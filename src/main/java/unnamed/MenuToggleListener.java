/*
 * Single-method callback that MenuButtonClickListener invokes to toggle the sliding menu.
 */
package unnamed;

public abstract interface MenuToggleListener
{
  public abstract void toggle();
}

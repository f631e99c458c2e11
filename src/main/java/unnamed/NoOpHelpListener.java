/*
 * Default help listener whose camera and unlock callbacks do nothing when no Activity listens.
 */
package unnamed;

final class NoOpHelpListener
  implements HelpPageListener
{
  @Override
  public final void openCamera()
  {
  }

  @Override
  public final void goToUnlock()
  {
  }
}

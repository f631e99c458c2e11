/*
 * Host callbacks: one opens the camera, the other the unlock screen.
 */
package unnamed;

/**
 * Receives the camera and unlock button taps of the help pager's last page.
 */
public interface HelpPageListener {
	public void openCamera();
	public void goToUnlock();
}

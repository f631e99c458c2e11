/*
 * Callbacks from the gallery grid to its host activity; openDetail's argument is the tapped grid
 * position.
 */
package unnamed;

/**
 * Host of the gallery grid: opens the detail screen at a position, goes back, and is told whether
 * the grid is in selection mode.
 */
public interface GalleryListener {
	public void openDetail(int mode);
	public void goBack();
	public void setFragmentActive(boolean active);
}

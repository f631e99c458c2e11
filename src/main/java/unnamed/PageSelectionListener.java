/*
 * A single method, so an anonymous class implementing it needs only onPageSelected.
 */
package unnamed;

/**
 * Receives the position of the preview page being shown.
 */
public interface PageSelectionListener {
	public void onPageSelected(int position);
}

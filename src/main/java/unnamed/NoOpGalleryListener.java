/*
 * All three methods have empty bodies, so each call does nothing and returns at once.
 */
package unnamed;

/**
 * Used while the grid fragment is detached; every callback is dropped.
 */
public final class NoOpGalleryListener implements GalleryListener {
	@Override
	public final void openDetail(int mode) {
	}

	@Override
	public final void goBack() {
	}

	@Override
	public final void setFragmentActive(boolean active) {
	}
}

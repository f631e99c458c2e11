/*
 * Forwards the gallery grid's back tap to the fragment's exitSelectionMode; it keeps no state
 * beyond the fragment reference.
 */
package unnamed;

import android.view.View;

import com.vellafen.groopic.fragments.GalleryScreenFragment;

/**
 * Back button of the gallery grid, shown only in selection mode: leaves selection mode.
 */
public final class GalleryBackClickListener implements View.OnClickListener {

	private GalleryScreenFragment fragment;

	public GalleryBackClickListener(GalleryScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.exitSelectionMode();
	}

}

/*
 * Forwards the gallery grid's home tap to the host GalleryListener's goBack. Nothing else happens
 * here, so leaving the gallery is entirely up to the host.
 */
package unnamed;

import android.view.View;

import com.vellafen.groopic.fragments.GalleryScreenFragment;

/**
 * Home button of the gallery grid: leaves the gallery through the host's goBack. The button is
 * disabled in selection mode.
 */
public final class GalleryHomeClickListener implements View.OnClickListener {

	private GalleryScreenFragment fragment;

	public GalleryHomeClickListener(GalleryScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		GalleryScreenFragment.getListener(fragment).goBack();
	}

}

/*
 * Logs a cancel event and closes the edit screen of the given gallery detail fragment when its
 * view is clicked.
 */
package unnamed;

import android.view.View;

import com.vellafen.groopic.fragments.GalleryDetailScreenFragment;

public final class EditCancelListener implements View.OnClickListener {

	private GalleryDetailScreenFragment fragment;

	public EditCancelListener(GalleryDetailScreenFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onClick(View view) {
		Analytics.logEvent("editorCancelledGallery");
		fragment.hideEditScreen();
	}

}

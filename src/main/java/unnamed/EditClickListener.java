/*
 * Logs an edit event and opens the edit screen of the given gallery detail fragment when its view
 * is clicked.
 */
package unnamed;

import android.view.View;

import com.vellafen.groopic.fragments.GalleryDetailScreenFragment;

public final class EditClickListener implements View.OnClickListener {

	private GalleryDetailScreenFragment fragment;

	public EditClickListener(GalleryDetailScreenFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Analytics.logEvent("editGallery");
		fragment.showEditScreen();
	}

}

/*
 * Looks up the listener through GalleryDetailScreenFragment.getListener at click time, so the
 * fragment must have a listener set whenever the view is clicked.
 */
package unnamed;

import android.view.View;

import com.vellafen.groopic.fragments.GalleryDetailScreenFragment;

/**
 * Forwards a click to the fragment's listener as goBack.
 */
public final class ShowControllerPrevListener implements View.OnClickListener {
	
	private GalleryDetailScreenFragment fragment;
	
	public ShowControllerPrevListener(GalleryDetailScreenFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		GalleryDetailScreenFragment.getListener(fragment).goBack();
	}

}

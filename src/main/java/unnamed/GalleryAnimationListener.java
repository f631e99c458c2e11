/*
 * Reacts to the end of an animation: when the inherited viewId is the edit screen layout, it hides
 * that layout and frees the edit preview.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.vellafen.groopic.R;
import com.vellafen.groopic.fragments.GalleryDetailScreenFragment;

public final class GalleryAnimationListener extends AnimationEndListener {

	private GalleryDetailScreenFragment fragment;

	public GalleryAnimationListener(GalleryDetailScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Any other viewId is ignored.
		switch (viewId) {
		case R.id.editScreenLayout:
            GalleryDetailScreenFragment.getEditLayout(fragment).setVisibility(View.GONE);
            // The image view is cleared before recycle so it never tries to draw a recycled
            // bitmap.
            GalleryDetailScreenFragment.getEditImageView(fragment).setImageBitmap(null);
            GalleryDetailScreenFragment.getPreviewBitmap(fragment).recycle();
            // Drops the filter list's child views without requesting a new layout pass.
            GalleryDetailScreenFragment.getFiltersList(fragment).removeAllViewsInLayout();
			break;
		}
	}

}

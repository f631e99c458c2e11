/*
 * Sets the camera activity's view with the stored id to GONE when its animation ends; the start
 * and repeat callbacks do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.vellafen.groopic.CameraScreenActivity;

/**
 * Hides the camera activity's target view once its hide animation ends.
 */
public final class DefaultViewAnimationListener extends AnimationEndListener {

	private CameraScreenActivity activity;

	public DefaultViewAnimationListener(CameraScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// If no view in the activity has viewId, findViewById returns null and setVisibility
		// throws a NullPointerException.
		activity.findViewById(viewId).setVisibility(View.GONE);
	}
}

/*
 * Holds the id of the view a subclass's animation callbacks act on; viewId is 0 until
 * setTargetViewId sets it.
 */
package unnamed;

import android.view.animation.Animation;

/**
 * Animation listener that acts on one view when the animation ends. The id of that view is set
 * with setTargetViewId before the animation starts.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

	protected int viewId;

	public final void setTargetViewId(int id) {
		viewId = id;
	}
}

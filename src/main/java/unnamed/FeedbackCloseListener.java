/*
 * Closes the feedback screen on a click, playing the left-appear, right-hide transition instead of
 * the default exit.
 */
package unnamed;

import android.view.View;

import com.vellafen.groopic.R;
import com.vellafen.groopic.feedback.FeedbackScreenActivity;

public final class FeedbackCloseListener implements View.OnClickListener {
	private FeedbackScreenActivity activity;

	public FeedbackCloseListener(FeedbackScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
		// Called right after finish() so the exit uses these two animations.
		this.activity.overridePendingTransition(R.anim.appear_left, R.anim.hide_right);	
	}

}

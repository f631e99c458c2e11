/*
 * Posted by FeedbackSubmitListener to run after its delay: hides the sending dialog, shows a
 * "Feedback Sent" toast and clears the form.
 */
package unnamed;

import android.widget.Toast;

import com.vellafen.groopic.feedback.FeedbackScreenActivity;

final class FeedbackSentRunnable implements Runnable {
    private FeedbackSubmitListener presenter;

    FeedbackSentRunnable(FeedbackSubmitListener presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void run() {
		FeedbackScreenActivity.getDialog(this.presenter.activity).hide();
		// Duration 0 is Toast.LENGTH_SHORT.
		Toast toastBilling = Toast.makeText(this.presenter.activity.getApplicationContext(), "Feedback Sent", 0);
		toastBilling.show();
		this.presenter.activity.clearForm();
	}
}

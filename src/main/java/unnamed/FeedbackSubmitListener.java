/*
 * Submits the feedback form. Once the validator passes, the name, email, comments and star rating
 * go out as one analytics event, a non-cancellable sending dialog is shown, and three seconds
 * later FeedbackSentRunnable hides it and clears the form. The dialog is stored on the activity
 * and built only on first use, so later submissions reuse it.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.vellafen.groopic.R;
import com.vellafen.groopic.feedback.FeedbackScreenActivity;

import java.util.HashMap;
import java.util.Map;

public final class FeedbackSubmitListener implements View.OnClickListener {
	FeedbackScreenActivity activity;

	public FeedbackSubmitListener(FeedbackScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (FeedbackScreenActivity.getFormValidator(this.activity).validate()) {


			Map<String, String> feedbackMap = new HashMap<>();
			feedbackMap.put("name", FeedbackScreenActivity.getNameField(this.activity).getText().toString());
			feedbackMap.put("email", FeedbackScreenActivity.getEmailField(this.activity).getText().toString());
			feedbackMap.put("comments", FeedbackScreenActivity.getCommentsField(this.activity).getText().toString());

			// Ratings above 1 are sent as the float's text, so 3.5 gives "3.5" and 4 gives "4.0";
			// 0 and 1 both become "1".
			if (FeedbackScreenActivity.getRatingBar(this.activity).getRating() > 1.0F) {
				feedbackMap.put("stars", FeedbackScreenActivity.getRatingBar(this.activity).getRating() + "");
			} else {
				feedbackMap.put("stars", "1");
			}
			Analytics.logEventWithParams("feedback", feedbackMap);
			if (FeedbackScreenActivity.getDialog(this.activity) == null) {
				FeedbackScreenActivity.setDialog(this.activity, new Dialog(this.activity));
				// Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before
				// setContentView.
				FeedbackScreenActivity.getDialog(this.activity).requestWindowFeature(1);
				FeedbackScreenActivity.getDialog(this.activity).setContentView(R.layout.dialog_sending_feedback);
			}
			FeedbackScreenActivity.getDialog(this.activity).setCancelable(false);
			FeedbackScreenActivity.getDialog(this.activity).show();
			// Created on the UI thread during the click, so the delayed runnable also runs there.
			Handler feedbackSentHintTimer = new Handler();
			feedbackSentHintTimer.postDelayed(new FeedbackSentRunnable(this), 3000);
		}
	}

}

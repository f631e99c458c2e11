/*
 * Tests the feedback form's pieces. FieldValidator runs its rules in the order they were added,
 * sets the EditText's error to the first failing rule's message, and clears it once all rules
 * pass. A filled form with a half-star rating is then sent, and the logged rating is checked.
 */
package com.vellafen.groopic;

import static com.vellafen.groopic.SplashHomeTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.RatingBar;

import com.vellafen.groopic.feedback.FeedbackScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.EmailFormatRule;
import unnamed.FieldValidator;
import unnamed.RequiredFieldRule;

/**
 * The rules under the feedback form: field rules in their order, and the stars sent for a low
 * rating.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackRulesTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void fieldRulesShowTheFirstFailureAndClearWhenAllPass() {
		EditText email = new EditText(app);
		FieldValidator validator = new FieldValidator(email);
		// The format rule is added first, so for blank text its pass leaves the required rule to
		// report.
		validator.addRule(new EmailFormatRule(app, R.string.feedback_email_error_message_text));
		validator.addRule(new RequiredFieldRule(app, R.string.feedback_error_message_text));
		// Blank text passes the format rule and fails the required one.
		email.setText("   ");
		assertFalse(validator.validate());
		assertEquals("This field is required", email.getError());
		// An address without a dot after the @ fails the format rule, which runs first.
		email.setText("ann@example");
		assertFalse(validator.validate());
		assertEquals("Please enter a valid email address", email.getError());
		// Leading and trailing spaces fail neither rule.
		email.setText(" ann@example.com ");
		assertTrue(validator.validate());
		assertNull(email.getError());
	}

	@Test
	public void ratingOfOneOrLessIsSentAsOneStar() {
		FeedbackScreenActivity feedback = Robolectric.buildActivity(FeedbackScreenActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.nameField)).setText("Ann");
		((EditText) feedback.findViewById(R.id.emailField)).setText("ann@example.com");
		((EditText) feedback.findViewById(R.id.commentsField)).setText("Hard to line up");
		((RatingBar) feedback.findViewById(R.id.ratingBar)).setRating(0.5f);
		feedback.findViewById(R.id.feedbackSendButton).performClick();
		// SplashHomeTest.logged checks what was logged under that tag; a 0.5-star rating is sent
		// as stars=1.
		assertTrue(logged("FlurryAgent", "stars=1"));
	}
}

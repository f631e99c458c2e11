/*
 * Builds the feedback form: name, email and comments fields plus a rating bar. Each text field is
 * wrapped in a FieldValidator with its rules, and all three are gathered in one FormValidator. The
 * send and home buttons get listener objects holding this activity, which reach the private fields
 * through the static accessors and setDialog. A dialog stored with setDialog is dismissed in
 * onStop.
 */
package com.vellafen.groopic.feedback;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;

import com.vellafen.groopic.R;
import com.vellafen.groopic.base.GroopicActivity;

import unnamed.EmailFormatRule;
import unnamed.FeedbackCloseListener;
import unnamed.FeedbackSubmitListener;
import unnamed.FieldValidator;
import unnamed.FormValidator;
import unnamed.RequiredFieldRule;

public class FeedbackScreenActivity extends GroopicActivity {
    private FormValidator formValidator;
    private FieldValidator nameValidator, emailValidator, commentsValidator;
    private EditText nameField;
    private EditText emailField;
    private EditText commentsField;
    private RatingBar ratingBar;

    private ImageButton homeButton;
    private ImageButton sendButton;

    private Dialog dialog;

    /**
     * Static accessors take the host explicitly, exposing the private fields to any code that
     * holds a FeedbackScreenActivity reference.
     */
    public static FormValidator getFormValidator(FeedbackScreenActivity host) {
        return host.formValidator;
    }

    public static EditText getNameField(FeedbackScreenActivity host) {
        return host.nameField;
    }

    public static EditText getEmailField(FeedbackScreenActivity host) {
        return host.emailField;
    }

    public static EditText getCommentsField(FeedbackScreenActivity host) {
        return host.commentsField;
    }

    public static RatingBar getRatingBar(FeedbackScreenActivity host) {
        return host.ratingBar;
    }

    public static void setDialog(FeedbackScreenActivity host, Dialog dialog) {
        host.dialog = dialog;
    }

    public static Dialog getDialog(FeedbackScreenActivity host) {
        return host.dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceStates) {
        super.onCreate(savedInstanceStates);
        setContentView(R.layout.activity_feedback_screen);

        // find views
        homeButton = (ImageButton) findViewById(R.id.homeButton);
        homeButton.setOnClickListener(new FeedbackCloseListener(FeedbackScreenActivity.this));

        sendButton = (ImageButton) findViewById(R.id.feedbackSendButton);
        sendButton.setOnClickListener(new FeedbackSubmitListener(FeedbackScreenActivity.this));

        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        // The default rating of 4 is set here and again in clearForm, so a cleared form matches a
        // freshly opened one.
        ratingBar.setRating(4);

        nameField = (EditText) findViewById(R.id.nameField);
        emailField = (EditText) findViewById(R.id.emailField);
        commentsField = (EditText) findViewById(R.id.commentsField);

        // Each FieldValidator is tied to one EditText. Email gets both a format rule and a
        // required rule, while name and comments get only the required rule; all share the same
        // error text except the email format message.
        nameValidator = new FieldValidator(nameField);
        nameValidator.addRule(new RequiredFieldRule(FeedbackScreenActivity.this, R.string.feedback_error_message_text));

        emailValidator = new FieldValidator(emailField);
        emailValidator.addRule(new EmailFormatRule(FeedbackScreenActivity.this, R.string.feedback_email_error_message_text));
        emailValidator.addRule(new RequiredFieldRule(FeedbackScreenActivity.this, R.string.feedback_error_message_text));

        commentsValidator = new FieldValidator(commentsField);
        commentsValidator.addRule(new RequiredFieldRule(FeedbackScreenActivity.this, R.string.feedback_error_message_text));

        // set form validator
        formValidator = new FormValidator();
        // The form validator collects the field validators in name, email, comments order.
        formValidator.addValidator(nameValidator);
        formValidator.addValidator(emailValidator);
        formValidator.addValidator(commentsValidator);
    }

    public final void clearForm()
    {
        //clear views
        nameField.setText(null);
        emailField.setText(null);
        commentsField.setText(null);
        ratingBar.setRating(4);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The transition is applied after super.onBackPressed so the slide-out animation replaces
        // the default one.
        overridePendingTransition(R.anim.appear_left, R.anim.hide_right);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing here keeps a shown dialog from outliving the visible activity; dialog stays
        // null until setDialog is called.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

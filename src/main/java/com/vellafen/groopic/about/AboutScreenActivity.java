/*
 * About screen. Two text views render HTML string resources with tappable links, and the home
 * button closes the screen through AboutCloseListener. Going back plays a slide opposite to the
 * one the home screen uses when opening screens.
 */
package com.vellafen.groopic.about;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ImageButton;

import com.vellafen.groopic.R;
import com.vellafen.groopic.base.GroopicActivity;
import com.vellafen.groopic.views.GroopicTextView;

import unnamed.AboutCloseListener;

public class AboutScreenActivity extends GroopicActivity {

	private ImageButton homeButton;
	private GroopicTextView aboutTextView;
	private GroopicTextView aboutLinkTextView;
	
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_about_screen);
		
		homeButton = (ImageButton) findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new AboutCloseListener(this));
		
		aboutTextView = (GroopicTextView) findViewById(R.id.aboutTextView);
		aboutTextView.setText(Html.fromHtml(getString(R.string.about_content_text)));
		// LinkMovementMethod makes the links from Html.fromHtml respond to taps; without it they
		// are drawn but cannot be clicked.
		aboutTextView.setMovementMethod(LinkMovementMethod.getInstance());
		
		aboutLinkTextView = (GroopicTextView) findViewById(R.id.aboutLinkTextView);
		aboutLinkTextView.setText(Html.fromHtml(getString(R.string.about_content_link_text)));
		aboutLinkTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		 // Runs after super.onBackPressed() finishes the activity, so this animation replaces the
		 // default exit transition.
		 overridePendingTransition(R.anim.appear_left, R.anim.hide_right);
	}
	
}

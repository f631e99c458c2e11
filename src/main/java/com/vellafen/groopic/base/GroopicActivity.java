/*
 * Base for plain activities: each subclass gets the light Sherlock theme, no title bar,
 * fullscreen, a screen kept on, and an analytics session opened in onStart and closed in onStop.
 */
package com.vellafen.groopic.base;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.actionbarsherlock.app.SherlockActivity;
import com.vellafen.groopic.R;

import unnamed.Analytics;

public class GroopicActivity extends SherlockActivity {
	
	@Override
	public void onStart(){
		super.onStart();
		Analytics.startSession(this);
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		Analytics.endSession(this);
	}
	
	@Override
	public void onCreate(Bundle arg0) {
		// The theme must be set before super.onCreate builds the window, and requestWindowFeature
		// must come before any content is set.
		this.setTheme(R.style.Sherlock___Theme_Light);
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

}

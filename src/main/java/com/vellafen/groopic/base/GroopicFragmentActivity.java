/*
 * Gives support FragmentActivity screens the same window setup and analytics session handling as
 * GroopicActivity, so subclasses can host support fragments.
 */
package com.vellafen.groopic.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.vellafen.groopic.R;

import unnamed.Analytics;

public class GroopicFragmentActivity extends FragmentActivity {

	
	@Override
	public void onCreate(Bundle arg0) {
		this.setTheme(R.style.Sherlock___Theme_Light);
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	//instrument analytics
	@Override
	public void onStart(){
		super.onStart();
		// Each start opens a session and the matching onStop closes it, keeping the calls paired
		// over the visible lifetime.
		Analytics.startSession(this);
	}
	
	@Override
	public void onStop(){
		super.onStop();
		Analytics.endSession(this);
	}
}

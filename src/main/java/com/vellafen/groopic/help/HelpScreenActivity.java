/*
 * Runs a swipeable help tutorial made of a ViewPager, a page indicator, a skip button and a trail
 * of visited pages. onPageSelected appends each page change to history, a comma-separated string
 * that is sent as an analytics parameter when the tutorial is left by back or by opening the
 * camera. On the first launch, which is recorded in a preference, the skip button is hidden and
 * back does not leave the screen.
 */
package com.vellafen.groopic.help;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.vellafen.groopic.CameraScreenActivity;
import com.vellafen.groopic.R;
import com.vellafen.groopic.base.GroopicFragmentActivity;
import com.vellafen.groopic.billing.BillingActivity;
import com.vellafen.groopic.views.GroopicTextView;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;
import unnamed.GalleryState;
import unnamed.HelpDoneClickListener;
import unnamed.HelpPageListener;
import unnamed.HelpPagerAdapter;
import unnamed.PageSelectedListener;
import unnamed.PreferenceStore;

public class HelpScreenActivity extends GroopicFragmentActivity implements HelpPageListener, PageSelectedListener {

	private HelpPagerAdapter pagerAdapter;
	private ViewPager pager;
	private PageIndicator pageIndicator;
	private GroopicTextView skipButton;
	private int currentPage = 0;
	/**
	 * Starts as "0", the first page, so visiting pages 0, 1, 2 and then 1 again gives "0,1,2,1".
	 */
	private String history = String.valueOf(currentPage);
	private boolean firstTime = false;
	
	public static String getHistory(HelpScreenActivity activity) {
		return activity.history;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_help_screen_content);
  		
      pagerAdapter = new HelpPagerAdapter(this);
      
      pager = (ViewPager)findViewById(R.id.pager);
      pager.setAdapter(pagerAdapter);
      
      pageIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
      pageIndicator.setViewPager(pager);
      
      skipButton = (GroopicTextView)findViewById(R.id.skipButton);
      skipButton.setOnClickListener(new HelpDoneClickListener(this));
      
       PreferenceStore mPrefs = new PreferenceStore(this, "groopic", "PREFS_SECRET_KEY_PLACEHOLDER", true);
	   // A null value means the key was never written, so this is the first launch; it is written
	   // at once, so later launches find it set and keep the skip button.
	   if(mPrefs.getString("isFirstTime") == null){
		   mPrefs.putString("isFirstTime", "NO");
		   skipButton.setVisibility(View.GONE);
		   firstTime = true;
	   }
      
    }
	
	@Override
	public void onBackPressed(){
		// On the first launch back does nothing at all, and no analytics event is logged.
		if(!firstTime){
			Map<String,String> params = new HashMap<String,String>();
			params.put("history", history);
			Analytics.logEventWithParams("cameraTutorial", params);
			finish();
			overridePendingTransition(R.anim.appear_left, R.anim.hide_right);
		}
	}

	@Override
	public final void openCamera() {
		Intent cameraIntent = new Intent(this,CameraScreenActivity.class);
		Map<String,String> params = new HashMap<String,String>();
		params.put("history", history);
		Analytics.logEventWithParams("cameraTutorial", params);
		startActivityWithTransition(cameraIntent);
		// Finished after the camera starts, so the tutorial does not stay on the back stack.
		finish();
	}
	
	private void startActivityWithTransition(Intent intent){
		startActivity(intent);
		overridePendingTransition(R.anim.appear_right, R.anim.hide_left);
	}

	@Override
	public final void onPageSelected(int page) {
		// Reselecting the current page adds nothing, so the same page never appears twice in a
		// row.
		if(page != currentPage){
			history = history + "," + page;
		}
		currentPage = page;
	}
	
	@Override
	public final void goToUnlock(){
		Intent intent = new Intent();
		intent.setClass(this, BillingActivity.class);
		GalleryState.promptEnabled = false;
		Analytics.logEvent("unlockTutorial");
		startActivityWithTransition(intent);
	}

}

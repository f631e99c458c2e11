/*
 * Base for screens with a right-hand sliding menu. After the shared theme and fullscreen window
 * setup, it inflates the menu layout, installs it on helper.slidingMenu and places a
 * SlidingMenuFragment in menu_frame. The action bar home item calls toggle() to open or close the
 * menu, as subclasses do. Analytics sessions follow onStart and onStop as in the other base
 * activities.
 */
package com.vellafen.groopic.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.vellafen.groopic.R;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import unnamed.Analytics;
import unnamed.SlidingMenuFragment;
import com.actionbarsherlock.view.MenuItem;

public class GroopicSlidingMenuBaseActivity extends SlidingFragmentActivity {
	
	/**
	 * Holds the fragment in menu_frame, whether just added or restored.
	 */
	private Fragment menuFragment;

	
	@Override
	public void onCreate(Bundle arg0) {
		this.setTheme(R.style.Sherlock___Theme_Light);
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		View menuView = getLayoutInflater().inflate(R.layout.activity_home_screen_menu_frame, null);
		ViewGroup.LayoutParams menuParams = 
			new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		// use the inflated view as the sliding menu
		helper.menuView = menuView;
		// The menu layout is installed on the sliding menu before the fragment transaction that
		// targets menu_frame.
		helper.slidingMenu.setMenu(helper.menuView);
		
		//create the menu fragment on a fresh start, otherwise reuse the restored one
		if (arg0 == null) {
			FragmentTransaction t = getSupportFragmentManager().beginTransaction();
			menuFragment = new SlidingMenuFragment();
			t.add(R.id.menu_frame, menuFragment);
			t.commit();
		} else {
			// After a restore the fragment manager has already recreated the fragment, so adding a
			// new one would put two in menu_frame.
			menuFragment = (Fragment)getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		}
		
		// customize the SlidingMenu
		SlidingMenu sm = helper.slidingMenu;
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		// The behind offset is how much of the content stays visible while the menu is open.
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		// Fullscreen touch mode lets a swipe anywhere over the content move the menu, which RIGHT
		// places on the right-hand side.
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		
		sm.setMode(SlidingMenu.RIGHT);

		
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home item toggles the menu; any other item falls through to the superclass.
		case android.R.id.home:
			toggle();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	//instrument analytics
	@Override
	protected void onStart(){
		super.onStart();
		Analytics.startSession(this);
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		Analytics.endSession(this);
	}
}

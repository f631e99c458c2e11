/*
 * Stand-in for the SlidingMenu library's com.slidingmenu.lib.app.SlidingFragmentActivity (on
 * ActionBarSherlock's SherlockFragmentActivity), with the members the app's code uses.
 */
package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import unnamed.SlidingActivityHelper;

/**
 * A fragment activity whose content slides aside to show a menu. Subclasses set the menu on the
 * helper's SlidingMenu during onCreate; after onCreate the SlidingMenu holds the content.
 */
public class SlidingFragmentActivity extends SherlockFragmentActivity {

	/** Does the sliding work; its SlidingMenu is made in onCreate. */
	public SlidingActivityHelper helper = new SlidingActivityHelper(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper.onCreate();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The saved state is not passed on, so an open menu is not reopened after the activity is
		// recreated, unlike SlidingMenu, whose helper restores it from the bundle.
		helper.onPostCreate();
	}

	/** Looks in the window first, then in the menu (which is not in the window before onPostCreate). */
	@Override
	@SuppressWarnings("unchecked")
	public <T extends View> T findViewById(int id) {
		View v = super.findViewById(id);
		if (v != null) {
			return (T) v;
		}
		return (T) helper.findViewById(id);
	}

	/** Opens the menu when it is closed, closes it when it is open. */
	public void toggle() {
		helper.toggle();
	}
}

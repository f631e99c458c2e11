/*
 * Home screen with a sliding menu. It puts a SlidingMenuHost fragment in the content frame and
 * enables the sliding action bar. When location hardware is present, it stores device locations in
 * the shared GalleryState.location. Updates are requested in onResume and removed in onPause, so
 * the activity listens only while it is in front. onResume also shows a non-cancelable dialog
 * while the isFirstTime preference is unset, and reloads the menu fragment when the engine is off.
 */
package com.vellafen.groopic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.vellafen.groopic.base.GroopicSlidingMenuBaseActivity;

import java.util.List;

import unnamed.CompatibilityLinkListener;
import unnamed.HelpOpenListener;
import unnamed.MenuToggleListener;
import unnamed.SlidingMenuFragment;
import unnamed.HomeSelectedListener;
import unnamed.GalleryState;
import unnamed.SlidingMenuHost;
import unnamed.PreferenceStore;

/**
 * The activity is its own LocationListener, so the same instance is registered in onResume and
 * removed in onPause.
 */
public class HomeScreenActivity extends GroopicSlidingMenuBaseActivity implements LocationListener, MenuToggleListener,
	HomeSelectedListener
	{
	
	/**
	 * Stays null when neither location feature is present; onResume and onPause check for null
	 * before using it.
	 */
	private LocationManager locationManager; 
	/**
	 * Chosen once in onCreate and reused for every update request in onResume.
	 */
	private String bestProvider;
	private SlidingMenuFragment menuFragment2;
	private PreferenceStore preferences;
	
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		
		setContentView(R.layout.activity_home_screen_content_frame);
		// setContentView must run first so that content_frame exists for this fragment
		// transaction.
		getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new SlidingMenuHost()).commit();
		
		//enable the sliding action bar; this is only allowed during onCreate
		// This throws once the helper reports that onCreate has passed, so this block has to stay
		// inside onCreate.
		if (helper.onPostCreateCalled) {
			throw new IllegalStateException("enableSlidingActionBar must be called in onCreate.");
		}
		helper.slidingActionBarEnabled = true;
		
		if(GalleryState.hasSystemFeature(this, PackageManager.FEATURE_LOCATION) || 
				GalleryState.hasSystemFeature(this, PackageManager.FEATURE_LOCATION_GPS)) //only use location services when location hardware is present
		{
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
		List<String> providers = locationManager.getAllProviders();
		for (String provider : providers) {
			
			
		}
		
		Criteria criteriaToUse = new Criteria(); 
		// With an empty Criteria any provider qualifies, and false lets a currently disabled
		// provider be returned too.
		bestProvider = locationManager.getBestProvider(criteriaToUse, false);
		Location lastlocation = locationManager.getLastKnownLocation(bestProvider);
		// getLastKnownLocation gives null when the provider has no cached fix; the shared location
		// then keeps its earlier value.
		if(lastlocation != null)
		{
			GalleryState.location = lastlocation;
		}
		}
		
		// Opened again with the same name and arguments in onResume, so both read the same stored
		// values.
		preferences = new PreferenceStore(this, "groopic", "<PREFERENCES_SECRET_KEY>", true);
		 
		String w = preferences.getString("PictureResolutionWidth");
		String h = preferences.getString("PictureResolutionHeight");
		int picWidth = 0;
		int picHeight = 0;
		
		// Both sizes must be stored; if either is missing, both stay 0. Integer.parseInt throws
		// NumberFormatException on a non-numeric value.
		if(w != null && h != null)
		{
			picWidth = Integer.parseInt(w);
			picHeight = Integer.parseInt(h);		 
		
		}
	
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		if(locationManager != null)
		{
			// Minimum interval 20000 ms (20 s) and minimum movement 1 m; each update arrives in
			// onLocationChanged.
			locationManager.requestLocationUpdates(bestProvider, 20000, 1, this);
		}
		
		PreferenceStore preferences = new PreferenceStore(this, "groopic",
				"<PREFERENCES_SECRET_KEY>", true);
		
		String firstTime = preferences.getString("isFirstTime");
		
		// Shown on each resume for as long as the preference stays unset; setCancelable(false)
		// forces the user to pick one of the two buttons.
		if(firstTime == null)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.step_warning_title_text))
				.setMessage(getResources().getString(R.string.step_warning_text_list))
				.setPositiveButton(getResources().getString(R.string.step_warning_open_list_button), new CompatibilityLinkListener(this))
				.setNegativeButton(getResources().getString(R.string.step_warning_done_button), new HelpOpenListener(this))
				.setCancelable(false);
			
			// The message view is only created once the dialog is shown, so findViewById has to
			// come after show().
			AlertDialog dialog = builder.show();
			((TextView) dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
			((TextView) dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
			dialog.show();
			
		}
		
		// useEngine is set by the splash screen from the stored scrambling-lock flag; when it is
		// false the menu is refreshed.
		if(!GalleryState.useEngine)
		{
			// The cast relies on menu_frame holding the SlidingMenuFragment that the base class
			// adds there.
			menuFragment2 = (SlidingMenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame);
			menuFragment2.refreshMenu();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(locationManager != null)
		{
			// Pairs with the request in onResume, so the listener is registered at most once at a
			// time.
			locationManager.removeUpdates(this);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		 // Slides in the opposite direction to startActivityWithTransition.
		 overridePendingTransition(R.anim.appear_left, R.anim.hide_right);
	}
	
		
	@Override
	public final void toggle() {
		super.toggle();
	}
	
	@Override
	public final void onHomeSelected() {
		toggle();
	}
	
	/**
	 * overridePendingTransition must follow startActivity to apply to the screen just started.
	 */
	public final void startActivityWithTransition(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.appear_right, R.anim.hide_left);
	}

	
	@Override
	public void onLocationChanged(Location location) {
		// called with each location update; remember the latest location
		String latlon =  new StringBuilder().append(location.getLatitude()).append(location.getLongitude()).toString();
		GalleryState.location = location;
			
	}


	@Override
	public void onProviderDisabled(String arg0) {
		
		
	}


	@Override
	public void onProviderEnabled(String arg0) {
		
		
	}


	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
		
		
	}
	
	
}

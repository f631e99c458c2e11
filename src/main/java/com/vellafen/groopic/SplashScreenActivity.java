/*
 * Launch screen. It starts analytics, runs a SplashDelayThread over the activity, and starts two
 * background tasks that copy default images and load the gallery. It reads the scrambling-lock
 * preference into the shared GalleryState.useEngine flag that the home screen checks. On first
 * launch it logs the device model, manufacturer, device name and Android ID. A touch wakes any
 * thread waiting on the splash thread's monitor. onStart sends an app-view hit with any campaign
 * data taken from the launch URI.
 */
package com.vellafen.groopic;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;

import com.vellafen.groopic.base.GroopicActivity;
import com.facebook.AppEventsLogger;

import java.util.HashMap;
import java.util.Map;

import unnamed.SplashDelayThread;
import unnamed.Analytics;
import unnamed.DefaultImageCopyTask;
import unnamed.GalleryLoadTask;
import unnamed.GalleryState;
import unnamed.PreferenceStore;
import unnamed.TrackerRegistry;
import unnamed.TrackerEvent;
import unnamed.TrackerFactory;
import unnamed.TrackerMapBuilder;
import unnamed.ScreenTracker;

public class SplashScreenActivity extends GroopicActivity {

	/**
	 * Splash length in milliseconds: 2000 is 2 seconds.
	 */
	public int splashDuration = 2000;
	private Thread splashThread;
	private ScreenTracker tracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Initialize Facebook Analytics
		AppEventsLogger.activateApp(this, "<FACEBOOK_APP_ID>");
		
		//Initialize GA and get the tracker
		tracker = TrackerFactory.getInstance(this).getTracker("<GA_TRACKING_ID>");
				
		setContentView(R.layout.activity_splash_screen);
		
		splashThread = new SplashDelayThread(this, this);
		splashThread.start();
		String androidId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID); 
			
		GalleryState.storeBinary(androidId);
		PreferenceStore preferenceStore = new PreferenceStore(this, "groopic", "<PREFERENCES_SECRET_KEY>", true);
		String isScramblingLocked = preferenceStore.getString("isScramblingLocked");
		// Only the exact value SCRAMBLED turns the engine off; a missing or different value leaves
		// it on.
		if (isScramblingLocked != null && isScramblingLocked.equals("SCRAMBLED")) {
			GalleryState.useEngine = false;
		} else {
			GalleryState.useEngine = true;
		}
		
		String useEngineState = GalleryState.useEngine + "";
		
		
		
		String isFirstTime = preferenceStore.getString("isFirstTime");
		
		//on first launch, report the device details
		if(isFirstTime == null){
			Map<String, String> flurryParams = new HashMap<String, String>();
			String model = android.os.Build.MODEL;
			String manufacturer = android.os.Build.MANUFACTURER;
			String device = android.os.Build.DEVICE;
			
			flurryParams.put("model", model);
			flurryParams.put("manufacturer", manufacturer);
			flurryParams.put("device", device);
			flurryParams.put("key", androidId);
					
			Analytics.logEventWithParams("phoneDetails", flurryParams);
		}
		// Both tasks start after the preferences are read, so useEngine is already set when they
		// begin.
		new DefaultImageCopyTask(this).execute();
		new GalleryLoadTask(this).execute();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent evt){
		// Only the initial press counts; moves and releases are consumed without effect.
		if(evt.getAction() == MotionEvent.ACTION_DOWN){
			// notifyAll must hold the same object's monitor or it throws
			// IllegalMonitorStateException; it wakes any thread waiting on the splash thread
			// object.
			synchronized(splashThread){
				splashThread.notifyAll();
			}
		}
		// Returning true marks every touch as handled.
		return true;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		//Set the GA screen name
		tracker.set("&cd", "Splash-Screen");
		
		Uri data = getIntent().getData();
		TrackerRegistry.getInstance().track(TrackerEvent.CONSTRUCT_APP_VIEW);
		
		TrackerMapBuilder appViewBuilder = new TrackerMapBuilder();
		appViewBuilder.set("&t", "appview");
		
		TrackerMapBuilder campaignParamsBuilder = new TrackerMapBuilder();
		
		//Try to populate campgain params from URL
		if (data != null)
		{
			String source = data.getQueryParameter("utm_source");
			if(source != null)
			{
				campaignParamsBuilder.setCampaignUrl(data.toString());
			}
			else if (data.getAuthority() != null)
			{
				campaignParamsBuilder.set("&cm", "referral");
				campaignParamsBuilder.set("&cs", data.getAuthority());
			}			
		}	

		Map campaignParams = campaignParamsBuilder.build();
		TrackerRegistry.getInstance().track(TrackerEvent.MAP_BUILDER_SET_ALL);
		
		// Campaign fields are merged into the app-view map, so a single hit carries both.
		if(campaignParams != null)
			appViewBuilder.map.putAll(new HashMap(campaignParams));
		
		tracker.send(appViewBuilder.build());
	}
}

package com.vellafen.groopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.GalleryState;
import unnamed.SlidingMenuFragment;
import unnamed.SlidingMenuHost;

/**
 * The app's start, as the README's start command runs it: GroopicApplication, the splash screen
 * and its delay thread, then the home screen with its content and sliding menu. Prints the screen
 * it reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Starts the launcher activity and waits for the splash thread to hand over to the next screen. */
	public static Intent startFromSplash() throws InterruptedException {
		// The host's part: a device has an ANDROID_ID, Robolectric's settings have none.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		// and reports its hardware features.
		ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		for (String name : new String[] { PackageManager.FEATURE_CAMERA, PackageManager.FEATURE_CAMERA_FLASH,
				PackageManager.FEATURE_LOCATION, PackageManager.FEATURE_LOCATION_GPS }) {
			FeatureInfo feature = new FeatureInfo();
			feature.name = name;
			packageManager.addSystemAvailableFeature(feature);
			packageManager.setSystemFeature(name, true);
		}
		ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash.get()).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void startsFromSplashToHomeScreen() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof GroopicApplication);
		Intent next = startFromSplash();
		assertNotNull("the splash screen started nothing", next);
		assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
		assertNotNull(GalleryState.galleryItems);

		HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class, next).setup().get();
		Fragment content = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		Fragment menu = home.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		assertTrue(content instanceof SlidingMenuHost);
		assertTrue(menu instanceof SlidingMenuFragment);
		assertNotNull(content.getView());
		assertNotNull(menu.getView());
		System.out.println("Screen reached: " + home.getClass().getSimpleName() + " (content: "
				+ content.getClass().getSimpleName() + ", menu: " + menu.getClass().getSimpleName() + ")");
	}
}

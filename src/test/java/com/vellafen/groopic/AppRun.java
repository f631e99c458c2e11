package com.vellafen.groopic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.StoreBillingService;

/**
 * Runs the app as a device would: the host's part (device id, hardware features, the installed
 * store's billing service), then the launcher activity and each screen it opens.
 */
public final class AppRun {

	private AppRun() {
	}

	/** The host's part, done once per test before the app starts. */
	public static void device() {
		Application app = RuntimeEnvironment.getApplication();
		// A device has an ANDROID_ID, Robolectric's settings have none.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		// It reports its hardware features.
		ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
		for (String name : new String[] { PackageManager.FEATURE_CAMERA, PackageManager.FEATURE_CAMERA_FLASH,
				PackageManager.FEATURE_LOCATION, PackageManager.FEATURE_LOCATION_GPS }) {
			FeatureInfo feature = new FeatureInfo();
			feature.name = name;
			packageManager.addSystemAvailableFeature(feature);
			packageManager.setSystemFeature(name, true);
		}
		// The Play store is installed: its billing service answers a bind.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", StoreBillingService.class.getName()),
				Robolectric.setupService(StoreBillingService.class).onBind(null));
	}

	/** Runs what is due on the main thread. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next activity that {@code from} started, or null when none came within {@code millis}. */
	public static Intent nextStarted(Activity from, long millis) throws InterruptedException {
		Intent next = shadowOf(from).getNextStartedActivity();
		for (long waited = 0; next == null && waited < millis; waited += 50) {
			Thread.sleep(50);
			idle();
			next = shadowOf(from).getNextStartedActivity();
		}
		return next;
	}

	/** Creates, starts and resumes the activity that the intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Starts the app at its launcher activity and follows the splash screen to the home screen. */
	public static HomeScreenActivity startHome() throws Exception {
		device();
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		return open(nextStarted(splash, 5000));
	}
}

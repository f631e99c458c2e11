/*
 * Tests call these static helpers in order. First comes device, or a start method, which calls it;
 * then nokiaStore if needed; then open or nextStarted to follow screens, with idle after each step
 * to run posted main-thread work. Both billing binds return the binder of a StoreBillingService
 * that Robolectric builds, so the app's bind finds a service without any store installed.
 * storeAnswers and camera take the part of the host's purchase screen and camera hardware.
 */
package com.vellafen.groopic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.vellafen.groopic.shadows.ShadowShotCamera;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSurfaceView;

import unnamed.StoreBillingService;

/**
 * Runs the app as a device would: the host's part (device id, hardware features, the installed
 * store's billing service), then the launcher activity and each screen it opens.
 */
public final class AppRun {

	/**
	 * A private constructor: only the static helpers are used.
	 */
	private AppRun() {
	}

	/** The host's part, done once per test before the app starts. */
	public static void device() {
		Application app = RuntimeEnvironment.getApplication();
		// A device has an ANDROID_ID, Robolectric's settings have none.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		// Its shared storage is mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// It reports its hardware features.
		ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
		// Each feature is both listed and switched on, so hasSystemFeature and
		// getSystemAvailableFeatures agree.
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

	/** A Nokia device: the Nokia Store's payment enabler is installed and its billing service answers a bind. */
	public static void nokiaStore() {
		Application app = RuntimeEnvironment.getApplication();
		// Registers the package as installed, so a lookup for it succeeds.
		shadowOf(app.getPackageManager()).addPackage("com.nokia.payment.iapenabler");
		// The same service class as the bind in device; only the intent and the package differ.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.nokia.payment.iapenabler.InAppBillingService.BIND").setPackage("com.nokia.payment.iapenabler"),
				new ComponentName("com.nokia.payment.iapenabler", StoreBillingService.class.getName()),
				Robolectric.setupService(StoreBillingService.class).onBind(null));
	}

	/**
	 * The store's purchase screen answers the purchase that {@code buyer} started with the store's
	 * BUY_INTENT: the intent that PendingIntent started holds the answer, and comes back to the buyer
	 * with RESULT_OK when its RESPONSE_CODE is 0 (the host sends no result by itself).
	 */
	public static void storeAnswers(Activity buyer) {
		// The last IntentSenderRequest holds the request code the buyer used, so the result
		// reaches the matching branch of its onActivityResult.
		IntentSenderRequest request = shadowOf(buyer).getLastIntentSenderRequest();
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// A missing RESPONSE_CODE counts as 6, so it answers RESULT_CANCELED, as does any code
		// other than 0.
		int result = answer.getIntExtra("RESPONSE_CODE", 6) == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
		shadowOf(buyer).callOnActivityResult(request.requestCode, result, answer);
		// Runs what the buyer posted while it handled the result.
		idle();
	}

	/** Runs what is due on the main thread. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next activity that {@code from} started, or null when none came within {@code millis}. */
	public static Intent nextStarted(Activity from, long millis) throws InterruptedException {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Polls in 50 ms steps and runs the main looper each time, so work posted from background
		// threads can start the activity. 5000 ms allows up to 100 polls; the count assumes each
		// sleep lasts exactly 50 ms, so the real wait can be longer.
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
		// The cast is unchecked; a component class that is not T fails with ClassCastException
		// where the caller uses the result.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup runs create, start, postCreate, resume and visible, as a launch would.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Starts the app at its launcher activity and follows the splash screen to the home screen. */
	public static HomeScreenActivity startHome() throws Exception {
		device();
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// If the splash starts nothing within 5 seconds, nextStarted returns null and open throws
		// NullPointerException.
		return open(nextStarted(splash, 5000));
	}

	/** As startHome, but gives the home screen's controller, to pause and resume it as the system would. */
	public static ActivityController<HomeScreenActivity> startHomeController() throws Exception {
		device();
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		ActivityController<HomeScreenActivity> home = Robolectric.buildActivity(HomeScreenActivity.class,
				nextStarted(splash, 5000)).setup();
		idle();
		return home;
	}

	/**
	 * The host's part of the camera on the camera screen: the device lists its back camera, the
	 * camera's pictures are the given image files (one per shot, in order), and the screen's
	 * preview surface is created and sized, which opens the camera.
	 */
	public static void camera(Activity screen, File... shots) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Registered under the id CAMERA_FACING_BACK, with info saying it faces back.
		ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
		ShadowShotCamera.setShots(shots);
		SurfaceView surface = (SurfaceView) screen.findViewById(R.id.groopicSurfaceView);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		// Every callback the screen registered on the holder gets surfaceCreated before the size
		// change, the order a real surface follows.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// Reports the view's current width and height with the format OPAQUE.
		holder.emitSurfaceChanged(PixelFormat.OPAQUE, surface.getWidth(), surface.getHeight());
		idle();
	}
}

/*
 * Runs the splash and home screens under Robolectric and checks their effects through static
 * GalleryState, the tracker's recorded hits, logged analytics lines, toasts and started intents.
 * Splash work runs on a SplashDelayThread and on AsyncTasks. So tests tap only once that thread
 * waits, then drain the serial AsyncTask queue with awaitBackgroundTasks before reading files or
 * gallery items. Gallery items and location are nulled before each test, and logged is shared with
 * MenuScreensTest.
 */
package com.vellafen.groopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.vellafen.groopic.gallery.GalleryScreenActivity;
import com.vellafen.groopic.help.HelpScreenActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import unnamed.GalleryState;
import unnamed.PhotoItem;
import unnamed.ScreenTracker;
import unnamed.SplashDelayThread;
import unnamed.TrackerFactory;

/**
 * The splash screen's work (analytics, engine mode, first-launch report, default images, gallery
 * list, early end on a tap) and the home screen's (first-launch dialog, location, content buttons,
 * menu button).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashHomeTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void reset() {
		// Nulled so that a filled list or location afterwards proves this test's launch set it.
		GalleryState.galleryItems = null;
		GalleryState.location = null;
	}

	@Test
	public void splashStartsAnalyticsReportsDeviceCopiesDefaultsAndEndsOnTap() throws Exception {
		ScreenTracker tracker = TrackerFactory.getInstance(app).getTracker("<GA_TRACKING_ID>");
		// With &cd removed first, the screen name in the last hit must come from the splash
		// screen's own view report.
		tracker.params.remove("&cd");
		// Starting from false lets the later assertion show that the splash turned the engine on.
		GalleryState.useEngine = false;
		AppRun.device();
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://photoapp.example/?utm_source=news&utm_campaign=winter")))
				.setup().get();

		// The latest hit is the splash screen view; utm_source and utm_campaign from the launch
		// URI come back as &cs and &cn.
		Map<String, String> hit = tracker.hits.get(tracker.hits.size() - 1);
		assertEquals("appview", hit.get("&t"));
		assertEquals("Splash-Screen", hit.get("&cd"));
		assertEquals("news", hit.get("&cs"));
		assertEquals("winter", hit.get("&cn"));
		assertTrue(logged("AppEventsLogger", "app activated"));
		assertTrue(logged("FlurryAgent", "session start: SplashScreenActivity"));
		assertTrue(GalleryState.useEngine);
		assertTrue(logged("FlurryAgent", "event: phoneDetails"));
		assertTrue(logged("FlurryAgent", "key=9774d56d682e549c"));

		Intent next = tap(splash);
		assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The copies and the gallery load run as AsyncTasks, so reading before this would race
		// them.
		awaitBackgroundTasks();
		File[] copied = mediaDir().listFiles();
		// Two default images are copied, each listed once in the gallery with index 0.
		assertEquals(2, copied.length);
		assertEquals(2, GalleryState.galleryItems.size());
		for (PhotoItem item : GalleryState.galleryItems) {
			assertTrue(item.uri.startsWith("file://" + mediaDir().getAbsolutePath()));
			assertEquals(0, item.index);
		}
	}

	@Test
	public void splashFollowsStoredState() throws Exception {
		// SCRAMBLED turns the engine off, and isFirstTime NO skips the device report.
		app.getSharedPreferences("groopic", Context.MODE_PRIVATE).edit().putString("isScramblingLocked", "SCRAMBLED")
				.putString("isFirstTime", "NO").commit();
		AppRun.device();
		tap(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
		awaitBackgroundTasks();
		assertFalse(GalleryState.useEngine);
		assertFalse(logged("FlurryAgent", "phoneDetails"));
		// With the engine off the default images are not saved; the folder is made by the gallery load.
		assertEquals(0, mediaDir().listFiles().length);
		assertEquals(0, GalleryState.galleryItems.size());

		// Any other stored value leaves the engine on; the folder exists now, so nothing is copied.
		app.getSharedPreferences("groopic", Context.MODE_PRIVATE).edit().putString("isScramblingLocked", "NONE").commit();
		tap(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
		awaitBackgroundTasks();
		assertTrue(GalleryState.useEngine);
		assertEquals(0, mediaDir().listFiles().length);
	}

	@Test
	public void galleryLoadWithoutAMediaFolderSaysSoAndLeavesTheGalleryEmpty() throws Exception {
		// The media folder's place leads under a plain file, so the folder can't be made.
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "file");
		assertTrue(file.createNewFile());
		Files.createSymbolicLink(mediaDir().toPath(), new File(file, "groopic").toPath());
		AppRun.device();
		Robolectric.buildActivity(SplashScreenActivity.class).setup();
		awaitBackgroundTasks();
		// The error toast is read only after the main looper runs what the background load posted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("SD CARD ERROR: FIX IT AND TRY AGAIN", ShadowToast.getTextOfLatestToast());
		assertEquals(0, GalleryState.galleryItems.size());
	}

	@Test
	public void homeShowsFirstLaunchDialogKeepsLocationAndOpensEachScreenOncePerTap() throws Exception {
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : locations.getAllProviders()) {
			// Every provider gets a fix at latitude 48.1 before launch, so the screen finds one
			// whichever provider it asks.
			shadowOf(locations).setLastKnownLocation(provider, location(provider, 48.1));
		}
		ActivityController<HomeScreenActivity> controller = AppRun.startHomeController();
		HomeScreenActivity home = controller.get();
		assertEquals(48.1, GalleryState.location.getLatitude(), 0);
		for (String provider : locations.getAllProviders()) {
			// Later fixes at 52.5 replace the first, showing the screen keeps listening after it
			// starts.
			shadowOf(locations).simulateLocation(location(provider, 52.5));
		}
		AppRun.idle();
		assertEquals(52.5, GalleryState.location.getLatitude(), 0);

		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent page = AppRun.nextStarted(home, 500);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://photoapp.example/?location=compatibility", page.getDataString());
		// Pausing and resuming shows the first-launch dialog again, so its negative button can be
		// tried too.
		controller.pause().resume();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(HelpScreenActivity.class.getName(), AppRun.nextStarted(home, 500).getComponent().getClassName());

		int[] buttons = { R.id.cameraButton, R.id.galleryButton, R.id.helpButton };
		Class<?>[] screens = { CameraScreenActivity.class, GalleryScreenActivity.class, HelpScreenActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			// Each button is clicked twice after a resume; exactly one screen may start, so the
			// second nextStarted must be null.
			controller.pause().resume();
			home.findViewById(buttons[i]).performClick();
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), AppRun.nextStarted(home, 0).getComponent().getClassName());
			assertNull(AppRun.nextStarted(home, 0));
		}
		assertTrue(logged("FlurryAgent", "event: cameraHome"));
		assertTrue(logged("FlurryAgent", "event: galleryHome"));

		home.findViewById(R.id.menuButton).performClick();
		assertTrue(home.helper.slidingMenu.isMenuShowing());
		home.findViewById(R.id.menuButton).performClick();
		assertFalse(home.helper.slidingMenu.isMenuShowing());
	}

	/** Taps the splash screen once its delay thread waits, and gives the screen it started soon after. */
	private static Intent tap(SplashScreenActivity splash) throws Exception {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Waits until the delay thread sleeps, so the tap arrives during its delay rather than
			// before the wait begins.
			while (thread instanceof SplashDelayThread && thread.isAlive() && thread.getState() != Thread.State.TIMED_WAITING) {
				Thread.sleep(10);
			}
		}
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at (10, 10) must be enough to end the delay.
		splash.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Intent next = AppRun.nextStarted(splash, 1000);
		assertTrue("the tap did not end the splash delay", next != null);
		return next;
	}

	/** Waits for the AsyncTasks started so far: the serial executor runs this one after them. */
	private static void awaitBackgroundTasks() throws Exception {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}
		}.execute().get(10, TimeUnit.SECONDS);
	}

	private static File mediaDir() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "groopic");
	}

	private static Location location(String provider, double latitude) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(11.5);
		// Stamped with current wall-clock and elapsed time like a fresh fix.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return location;
	}

	static boolean logged(String tag, String part) {
		// Matches a substring anywhere in any message for the tag, so short parts can match inside
		// longer lines.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(part)) {
				return true;
			}
		}
		return false;
	}
}

/*
 * Drives the camera screen end to end under Robolectric. Each test opens it from the home screen
 * with prepared shot files, presses its buttons and dispatches taps, then polls the paused main
 * looper while the engine, the AsyncTask pool and the image loader work in the background.
 * GalleryState is static and shared by the activity and every test, so reset sets its fields
 * before each test, and drain waits for background work to go quiet afterwards so no late task
 * writes into the next test's state. runMerged is the common path: first shot, edge overlay,
 * second shot, two taps, then the preview with the result and the collage. Most tests continue
 * from its preview. Private views are reached through CameraScreenActivity's static accessors, and
 * private fields through reflection.
 */
package com.vellafen.groopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;

import com.lightbox.android.photoprocessing.PhotoProcessing;
import com.vellafen.groopic.billing.BillingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import com.vellafen.groopic.engine.GroupPhotoEngine;

import unnamed.GalleryState;
import unnamed.ImageLoader;

/**
 * What the camera screen does, run from the home screen's camera button, on two shots of a group
 * made here, each with one person missing (Shots).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void reset() {
		// photos is nulled after resetState so that an array left by an earlier test cannot
		// satisfy runMerged's waits on photos[0] and photos[1]; hintsShown true and busy false are
		// the start states flashAndModeMenusSetTheCamera checks.
		GalleryState.resetState();
		GalleryState.photos = null;
		GalleryState.hintsShown = true;
		GalleryState.busy = false;
	}

	/** Lets the background work the test started end here, before the next test resets the state. */
	@After
	public void drain() throws Exception {
		// The two pools polled for idleness are AsyncTask's shared executor and the image loader's
		// private executor, which is read by reflection.
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		ThreadPoolExecutor loader = ReflectionHelpers.getField(ImageLoader.getInstance(), "executor");
		// The loop ends only after three idle passes in a row; a single busy pass sets quiet back
		// to 0, because main-thread work run by idleFor can queue more background work.
		for (int quiet = 0; quiet < 3; ) {
			// get() blocks until the engine's executor has run this empty task, so each pass also
			// waits on that executor before the other two pools are checked.
			GroupPhotoEngine.executor.submit(() -> { }).get();
			boolean idle = tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() && loader.getActiveCount() == 0
					&& loader.getQueue().isEmpty();
			quiet = idle ? quiet + 1 : 0;
			// The real sleep lets worker threads progress; idleFor then moves the main looper's
			// clock 50 ms and runs the callbacks they posted.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Runs the main thread (and its clock) until done holds. */
	static void await(String what, Callable<Boolean> done) throws Exception {
		// Each pass sleeps 20 ms of real time but counts 50, the looper time it advances, so the
		// 30000 limit is 600 passes: about 12 s of sleep plus the work done.
		for (int waited = 0; !done.call(); waited += 50) {
			assertTrue("timed out: " + what, waited < 30000);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	private CameraScreenActivity openCamera(File... shots) throws Exception {
		HomeScreenActivity home = AppRun.startHome();
		home.findViewById(R.id.cameraButton).performClick();
		// The intent that the camera button started is taken from the home activity and opened as
		// the camera screen.
		CameraScreenActivity camera = AppRun.open(AppRun.nextStarted(home, 1000));
		// shots is varargs: flashAndModeMenusSetTheCamera passes none,
		// normalModeSavesOneShotAndShowsItsThumbnail passes one, and runMerged passes two.
		AppRun.camera(camera, shots);
		// The reset comes after opening, so a later getLatestAlertDialog sees only the camera
		// screen's dialogs; mergedModeBlendsTheTwoShotsIntoTheGroup asserts that none appeared.
		ShadowAlertDialog.reset(); // the home screen's first-start notice
		return camera;
	}

	private static void tap(final CameraScreenActivity camera, float fraction) {
		// Only an ACTION_DOWN is dispatched, with no ACTION_UP; the asserts after each tap show
		// that the down alone moves the screen on.
		View switcher = camera.findViewById(R.id.imageSwitcherTapScreenLayout);
		long now = SystemClock.uptimeMillis();
		// The image shown may be letterboxed: fraction is of its width, as it stands on the screen.
		ImageView shown = (ImageView) ((ImageSwitcher) switcher).getCurrentView();
		// The image matrix maps drawable pixels to view pixels, so x = translation + fraction ×
		// intrinsic width × x scale. For example, a 400 px drawable scaled 0.5 with 60 px of
		// letterbox gives, for fraction 0.25, 60 + 0.25 × 400 × 0.5 = 110.
		float[] matrix = new float[9];
		shown.getImageMatrix().getValues(matrix);
		float x = matrix[Matrix.MTRANS_X] + fraction * shown.getDrawable().getIntrinsicWidth() * matrix[Matrix.MSCALE_X];
		// The y coordinate is the switcher's vertical middle; the down time and event time are
		// both now, and the meta state is 0.
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x,
				switcher.getHeight() / 2f, 0);
		switcher.dispatchTouchEvent(down);
		// The user taps again only once the switched image is in place.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** Shot 1, shot 2, the two taps (on the person each other shot lacks): the preview. */
	private CameraScreenActivity runMerged(File shot1, File shot2) throws Exception {
		final CameraScreenActivity camera = openCamera(shot1, shot2);
		// The same button takes both shots.
		final View cameraButton = camera.findViewById(R.id.cameraButtonCameraScreenLayout);
		cameraButton.performClick();
		// layoutMode runs from 1 to 5 over this flow: 2 after shot 1, 3 after shot 2, 4 after the
		// first tap and 5 on the preview. Each wait checks the mode together with the views and
		// photo slots that the step fills.
		await("shot 1 and its edge overlay", () -> GalleryState.layoutMode == 2 && cameraButton.isEnabled()
				&& GalleryState.photos[0] != null && edges(camera) != null);
		// The edge overlay is half as wide as a shot.
		assertEquals(Shots.WIDTH / 2, edges(camera).getWidth());
		assertEquals(0.67f, CameraScreenActivity.getEdgesImageView(camera).getAlpha(), 0.001f);
		cameraButton.performClick();
		await("shot 2 and the tap screen", () -> GalleryState.layoutMode == 3 && CameraScreenActivity.getTapScreen(camera).isShown()
				&& GalleryState.photos[1] != null);
		// Shots.B and Shots.C are fractions of the shot width (offsetX is later compared to B ×
		// WIDTH), and tap turns them into screen x.
		tap(camera, Shots.B);
		assertEquals(4, GalleryState.layoutMode);
		tap(camera, Shots.C);
		// The loading dialog is already showing right after the second tap, before the preview
		// exists.
		assertTrue(CameraScreenActivity.getLoadingDialog(camera).isShowing());
		// photos[3] is the collage's slot; the preview showing alone is not enough.
		await("the preview", () -> CameraScreenActivity.getPreviewScreen(camera).isShown() && GalleryState.photos[3] != null);
		// Extra looper time lets the preview's remaining posted work run, so that callers find the
		// pager on page 2 and the loading dialog gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return camera;
	}

	/** On a screen wider than the shots, so that they show letterboxed and the taps count from the image's edges. */
	@Test
	@Config(qualifiers = "w640dp-h320dp")
	public void mergedModeBlendsTheTwoShotsIntoTheGroup() throws Exception {
		// Here the second argument is true; mergedModeHintsAtAlignmentWhenTheShotsDoNotMatch
		// passes false.
		File[] shots = Shots.files(app, true);
		CameraScreenActivity camera = runMerged(shots[0], shots[1]);
		// Offsets are in shot pixels. The tap's screen x maps back through the letterbox, so
		// rounding is allowed up to 2 px.
		assertEquals(Shots.B * Shots.WIDTH, GalleryState.offsetX, 2);
		// offsetY holds the second tap's x fraction scaled by the width, not a vertical position.
		assertEquals(Shots.C * Shots.WIDTH, GalleryState.offsetY, 2);
		assertEquals(5, GalleryState.layoutMode);
		for (int i = 0; i < 4; i++) {
			assertEquals(i + 1, GalleryState.photos[i].index); // shots 1 and 2, the result, the collage
		}
		// The preview opens on page 2, the result.
		assertEquals(2, CameraScreenActivity.getPager(camera).getCurrentItem());
		assertEquals(4, CameraScreenActivity.getPagerAdapter(camera).getCount());
		// The indicator's private mViewPager field is compared by identity, which shows that the
		// indicator is bound to this pager.
		assertTrue(ReflectionHelpers.getField(camera.findViewById(R.id.indicatorPreviewScreenLayout), "mViewPager")
				== CameraScreenActivity.getPager(camera));
		assertFalse(CameraScreenActivity.getLoadingDialog(camera).isShowing());
		assertNull("no alignment hint", ShadowAlertDialog.getLatestAlertDialog());
		// Pager pages are found by a tag equal to their position.
		ImageView page = (ImageView) CameraScreenActivity.getPager(camera).findViewWithTag(2);
		await("page 2's picture", () -> page.getDrawable() instanceof BitmapDrawable);
		// The page shows the result readable, while the file checked next holds it scrambled.
		assertTrue("shown unscrambled", Shots.isPerson(((BitmapDrawable) page.getDrawable()).getBitmap(), Shots.C, Shots.C_COLOUR));

		// The result is saved scrambled; unscrambled it has all three people.
		Bitmap saved = BitmapFactory.decodeFile(GalleryState.photos[2].uri.substring(7));
		Bitmap result = GroupPhotoEngine.decryptImage(saved);
		// On the stored bytes, person C can no longer be made out.
		assertFalse(Shots.isPerson(saved, Shots.C, Shots.C_COLOUR));
		assertTrue(Shots.isPerson(result, Shots.A, Shots.A_COLOUR));
		assertTrue(Shots.isPerson(result, Shots.B, Shots.B_COLOUR));
		assertTrue(Shots.isPerson(result, Shots.C, Shots.C_COLOUR));

		// The collage: the result under the logo and the two shots, on the app's red.
		Bitmap collage = BitmapFactory.decodeFile(GalleryState.photos[3].uri.substring(7));
		// The collage is half the result's width plus 15; for example, a result 400 px wide gives
		// a 215 px collage.
		assertEquals(result.getWidth() / 2 + 15, collage.getWidth());
		// The corner pixel at (2, 2) must be near the background colour given here.
		assertTrue(Shots.near(collage.getPixel(2, 2), 0xFFC53027));
		// Some pixel in the top-left box that these arguments describe must differ from the
		// background.
		assertTrue("logo drawn", Shots.hasOtherThan(collage, 6, 6, collage.getWidth() / 3 - 4, 40, 0xFFC53027));
	}

	@Test
	public void mergedModeHintsAtAlignmentWhenTheShotsDoNotMatch() throws Exception {
		// With false, the test expects the engine to report the two shots as unmatched.
		File[] shots = Shots.files(app, false);
		runMerged(shots[0], shots[1]);
		assertFalse(GroupPhotoEngine.matched);
		// The dialog's message is compared as a literal English string.
		assertEquals("Try better alignment next time!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void normalModeSavesOneShotAndShowsItsThumbnail() throws Exception {
		// Only one shot file is given; normal mode takes a single shot.
		final CameraScreenActivity camera = openCamera(Shots.files(app, true)[0]);
		// Merged opens the mode menu and normal then selects it; hintsShown false records the
		// choice.
		camera.findViewById(R.id.mergedTextCameraScreenLayout).performClick();
		camera.findViewById(R.id.normalTextCameraScreenLayout).performClick();
		assertFalse(GalleryState.hintsShown);
		// This is the public Pictures/groopic folder, the same one GalleryTest inspects.
		final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "groopic");
		camera.findViewById(R.id.cameraButtonCameraScreenLayout).performClick();
		// Each pass scans the folder for a file whose name decodes to index 5 and whose decoded
		// pixels show person B unscrambled.
		await("the shot saved as index 5, as taken, and its thumbnail", () -> {
			for (File file : folder.listFiles()) {
				Bitmap saved = GalleryState.decodeTag(file.getName()) == 5 ? BitmapFactory.decodeFile(file.getPath()) : null;
				if (saved != null && Shots.isPerson(saved, Shots.B, Shots.B_COLOUR)) {
					// The first matching file decides the pass: it returns whether the first
					// thumbnail is visible yet.
					return CameraScreenActivity.getThumbOneLayout(camera).getVisibility() == View.VISIBLE;
				}
			}
			return false;
		});
		assertEquals(1, GalleryState.layoutMode);
		// assertSame requires the very bitmap object held in previewBitmap, so a copy of it would
		// fail.
		assertSame(GalleryState.previewBitmap,
				((BitmapDrawable) CameraScreenActivity.getThumbOneView(camera).getDrawable()).getBitmap());
		assertTrue(camera.findViewById(R.id.cameraButtonCameraScreenLayout).isEnabled());
	}

	@Test
	public void flashAndModeMenusSetTheCamera() throws Exception {
		CameraScreenActivity camera = openCamera();
		View on = camera.findViewById(R.id.flashOnCameraScreenLayout);
		View off = camera.findViewById(R.id.flashOffCameraScreenLayout);
		// Only the current flash choice shows; the other item appears only while the menu is open.
		assertEquals(View.VISIBLE, camera.findViewById(R.id.flashButtonContainer).getVisibility());
		assertEquals(View.GONE, on.getVisibility());
		off.performClick(); // opens the menu
		assertEquals(View.VISIBLE, on.getVisibility());
		// Picking on closes the menu, sets busy and puts "on" into the camera's parameters; busy
		// follows the flash choice in this test.
		on.performClick();
		assertTrue(GalleryState.busy);
		assertEquals(View.GONE, off.getVisibility());
		assertEquals("on", CameraScreenActivity.getCamera(camera).getParameters().getFlashMode());
		// Clicking the shown item reopens the menu, and off then selects itself.
		on.performClick();
		off.performClick();
		assertFalse(GalleryState.busy);
		assertEquals(View.GONE, on.getVisibility());
		assertEquals("off", CameraScreenActivity.getCamera(camera).getParameters().getFlashMode());

		// The mode menu follows the same pattern: the current mode shows and the other stays
		// hidden until the menu opens; normal clears hintsShown and merged sets it.
		View merged = camera.findViewById(R.id.mergedTextCameraScreenLayout);
		View normal = camera.findViewById(R.id.normalTextCameraScreenLayout);
		assertEquals(View.GONE, normal.getVisibility());
		merged.performClick();
		normal.performClick();
		assertFalse(GalleryState.hintsShown);
		assertEquals(View.GONE, merged.getVisibility());
		normal.performClick();
		merged.performClick();
		assertTrue(GalleryState.hintsShown);
		assertEquals(View.GONE, normal.getVisibility());
	}

	@Test
	public void previewEditSavesTheFilteredPage() throws Exception {
		File[] shots = Shots.files(app, true);
		final CameraScreenActivity camera = runMerged(shots[0], shots[1]);
		// This opens the editor on the preview's current page, the result.
		camera.findViewById(R.id.editButtonPreviewScreenLayout).performClick();
		final ListView filters = CameraScreenActivity.getFiltersListView(camera);
		// Rows 0 and 1 must exist before preview reads them, since getChildAt returns null for
		// rows that are not laid out.
		await("the filter previews", () -> filters.getChildCount() > 1 && preview(filters, 1) != null && preview(filters, 0) != null);
		assertEquals(PhotoProcessing.FILTER_NAMES.length, filters.getAdapter().getCount());
		assertFalse("a filter changes the picture", preview(filters, 0).sameAs(preview(filters, 1)));
		// The tick stays disabled until a filter is chosen.
		assertFalse(CameraScreenActivity.getTickButton(camera).isEnabled());

		// Position 6 and id 6 are passed with no row view.
		filters.performItemClick(null, 6, 6); // black and white
		final ImageView edited = CameraScreenActivity.getEditImageView(camera);
		// The wait ends once the shown bitmap is no longer the one that getFilteredBitmap holds.
		await("the filtered picture", () -> ((BitmapDrawable) edited.getDrawable()).getBitmap() != CameraScreenActivity.getFilteredBitmap(camera));
		camera.findViewById(R.id.editScreenTickButton).performClick();
		// The edited page is saved into photos[4] and the editor is hidden.
		await("the saved page", () -> GalleryState.photos[4] != null && !CameraScreenActivity.getEditScreen(camera).isShown());
		// The pager moves to the new fifth page.
		assertEquals(4, CameraScreenActivity.getPager(camera).getCurrentItem());
		assertEquals(5, CameraScreenActivity.getPagerAdapter(camera).getCount());
		Bitmap saved = GroupPhotoEngine.decryptImage(BitmapFactory.decodeFile(GalleryState.photos[4].uri.substring(7)));
		// The sample is taken at person C's x and 70% of the height; for a 400 × 300 image that is
		// (400 × C, 210).
		int pixel = saved.getPixel((int) (Shots.C * saved.getWidth()), saved.getHeight() * 7 / 10);
		// A pixel counts as grey when red and blue are each within 8 of green.
		assertTrue("grey", Math.abs(Color.red(pixel) - Color.green(pixel)) < 8 && Math.abs(Color.blue(pixel) - Color.green(pixel)) < 8);

		camera.findViewById(R.id.editButtonPreviewScreenLayout).performClick();
		assertEquals(View.VISIBLE, CameraScreenActivity.getEditScreen(camera).getVisibility());
		// The cross closes the editor; 1000 ms of looper time lets it slide away.
		camera.findViewById(R.id.editScreenCrossButton).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(View.GONE, CameraScreenActivity.getEditScreen(camera).getVisibility());
		assertTrue(CameraScreenActivity.getPreviewScreen(camera).isShown());
	}

	private static Bitmap preview(ListView filters, int row) {
		// The row's thumbnail is null until its preview has loaded.
		BitmapDrawable drawable = (BitmapDrawable) ((ImageView) filters.getChildAt(row).findViewById(R.id.filterItemImage)).getDrawable();
		return drawable == null ? null : drawable.getBitmap();
	}

	/** The share chooser the screen started last, and the image it shares. */
	private static String shared(CameraScreenActivity camera) {
		// getNextStartedActivity removes the intent it returns, so each call sees the next
		// activity that was started.
		Intent chooser = shadowOf(camera).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared stream Uri is returned as a string so that it compares with a photo's uri.
		return send.getParcelableExtra(Intent.EXTRA_STREAM).toString();
	}

	@Test
	public void previewShareSharesTheCollageAndOffersUnlockForTheRest() throws Exception {
		File[] shots = Shots.files(app, true);
		CameraScreenActivity camera = runMerged(shots[0], shots[1]);
		View share = camera.findViewById(R.id.shareButtonPreviewScreenLayout);
		// Page 3 is the collage, which shares straight away.
		CameraScreenActivity.getPager(camera).setCurrentItem(3);
		share.performClick();
		assertEquals(GalleryState.photos[3].uri, shared(camera));

		// Page 2, the result, opens the unlock dialog instead of sharing.
		CameraScreenActivity.getPager(camera).setCurrentItem(2);
		share.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A null here shows that nothing was started before a choice in the dialog; shared had
		// already taken the earlier intent.
		assertNull("no share of a locked page", shadowOf(camera).getNextStartedActivity());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // Share collage
		// This lets the pager scroll to the collage page before the share is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(3, CameraScreenActivity.getPager(camera).getCurrentItem());
		assertEquals(GalleryState.photos[3].uri, shared(camera));

		CameraScreenActivity.getPager(camera).setCurrentItem(2);
		share.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Unlock
		// AppRun.idle runs the work posted by the Unlock button before the started activity is
		// read.
		AppRun.idle();
		assertEquals(BillingActivity.class.getName(),
				shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backUndoesEachStepAndHomeLeaves() throws Exception {
		File[] shots = Shots.files(app, true);
		CameraScreenActivity camera = runMerged(shots[0], shots[1]);
		// Back on the preview undoes the second tap: the result and collage slots and offsetY are
		// cleared.
		camera.findViewById(R.id.backButtonPreviewScreenLayout).performClick();
		settle();
		assertEquals(4, GalleryState.layoutMode);
		assertNull(GalleryState.photos[2]);
		assertNull(GalleryState.photos[3]);
		assertEquals(0f, GalleryState.offsetY, 0f);
		assertEquals(View.GONE, CameraScreenActivity.getPreviewScreen(camera).getVisibility());
		assertTrue(CameraScreenActivity.getTapScreen(camera).isShown());

		// Back on the tap screen undoes the first tap: offsetX is zeroed and the first shot shows
		// again.
		camera.findViewById(R.id.backButtonTapScreenLayout).performClick();
		settle();
		assertEquals(3, GalleryState.layoutMode);
		assertEquals(0f, GalleryState.offsetX, 0f);
		assertTrue("the first shot shown again", shows(CameraScreenActivity.getTapImageSwitcher(camera), GalleryState.previewBitmap));

		// A second back returns to the camera with shot 1 kept: the second shot's slot and flag
		// are cleared and its thumbnail is hidden.
		camera.findViewById(R.id.backButtonTapScreenLayout).performClick();
		settle();
		assertEquals(2, GalleryState.layoutMode);
		assertNull(GalleryState.photos[1]);
		assertFalse(GroupPhotoEngine.secondReady);
		assertEquals(View.INVISIBLE, CameraScreenActivity.getThumbTwoLayout(camera).getVisibility());
		assertEquals(View.GONE, CameraScreenActivity.getTapScreen(camera).getVisibility());

		// Exposure stays locked while shot 2 is awaited; going back to mode 1 releases it.
		assertTrue("locked for shot 2", CameraScreenActivity.getCamera(camera).getParameters().getAutoExposureLock());
		camera.findViewById(R.id.backButtonCameraScreenLayout).performClick();
		settle();
		assertEquals(1, GalleryState.layoutMode);
		assertNull(GalleryState.photos[0]);
		assertFalse(GroupPhotoEngine.firstReady);
		assertEquals(View.INVISIBLE, CameraScreenActivity.getThumbOneLayout(camera).getVisibility());
		assertNull(edges(camera));
		// In mode 1 the back button is hidden and the mode menu is offered again.
		assertEquals(View.GONE, camera.findViewById(R.id.backButtonCameraScreenLayout).getVisibility());
		assertEquals(View.VISIBLE, camera.findViewById(R.id.textButtonsContainerCameraScreenLayout).getVisibility());
		assertFalse(CameraScreenActivity.getCamera(camera).getParameters().getAutoExposureLock());

		// In mode 1, system back leaves the screen.
		camera.onBackPressed();
		assertTrue(camera.isFinishing());

		// A second full run, without the @Before reset, shows that the undo steps left the state
		// usable.
		camera = runMerged(shots[0], shots[1]);
		// Home from the preview finishes the screen and clears both bitmaps and all five photo
		// slots.
		camera.findViewById(R.id.homeButtonPreviewScreenLayout).performClick();
		assertTrue(camera.isFinishing());
		assertEquals(1, GalleryState.layoutMode);
		assertNull(GalleryState.previewBitmap);
		assertNull(GalleryState.collageBitmap);
		for (int i = 0; i < 5; i++) {
			assertNull(GalleryState.photos[i]);
		}
	}

	/** Whether one of the switcher's images is that bitmap (Robolectric's switcher keeps its own current child). */
	private static boolean shows(ViewGroup switcher, Bitmap bitmap) {
		// Every child is checked, not only the current one, and bitmaps are compared by identity.
		for (int i = 0; i < switcher.getChildCount(); i++) {
			Drawable drawable = ((ImageView) switcher.getChildAt(i)).getDrawable();
			if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() == bitmap) {
				return true;
			}
		}
		return false;
	}

	private static Bitmap edges(CameraScreenActivity camera) {
		Drawable drawable = CameraScreenActivity.getEdgesImageView(camera).getDrawable();
		// This is null before shot 1 and after back has undone it.
		return drawable == null ? null : ((BitmapDrawable) drawable).getBitmap();
	}

	/** Lets the step's animations and the engine's reset run. */
	private static void settle() throws Exception {
		// The 200 ms of real time lets background resets run, and the 1000 ms of looper time
		// covers the step's animations.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}
}

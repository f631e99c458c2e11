/*
 * Drives the gallery screens from the home screen over the public Pictures/groopic folder. The
 * app's first start puts two index-0 default images there, and the test adds a red picture
 * scrambled at index 3 (locked) and a blue plain one at index 4 (collage). GalleryState is static
 * and shared by the screens, so reset sets the flags the tests start from. Images load and decrypt
 * in the background, so waits poll a condition while AppRun.idle runs the main looper. Helpers
 * find items in GalleryState.galleryItems by index or uri, read the bitmap an image view shows,
 * and compare colours with a tolerance of 8 per channel.
 */
package com.vellafen.groopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Checkable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lightbox.android.photoprocessing.PhotoProcessing;
import com.vellafen.groopic.billing.BillingActivity;
import com.vellafen.groopic.engine.GroupPhotoEngine;
import com.vellafen.groopic.gallery.GalleryDetailScreenActivity;
import com.vellafen.groopic.gallery.GalleryScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.GalleryState;
import unnamed.ImageStore;
import unnamed.PhotoItem;

/**
 * The gallery, run from the home screen's gallery button on images made here.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	/**
	 * These colours are far enough apart that the per-channel tolerance of 8 tells them apart, and
	 * neither is grey.
	 */
	private static final int RED = Color.rgb(200, 40, 40);
	private static final int BLUE = Color.rgb(40, 40, 200);
	/** PhotoProcessing's dramatic black and white filter. */
	private static final int ANSEL = 2;

	private final Application app = RuntimeEnvironment.getApplication();
	private File folder;
	/**
	 * uris of the two pictures saved by firstStartWithPhotos, found again by position.
	 */
	private String locked;
	private String collage;

	@Before
	public void reset() {
		GalleryState.galleryItems = null;
		GalleryState.encodedText = null;
		GalleryState.useEngine = true;
		GalleryState.galleryChanged = false;
		GalleryState.promptEnabled = true;
		GalleryState.mode = 0;
		// This is the same folder that CameraTest scans for saved shots.
		folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "groopic");
	}

	/** A plain picture of one colour, saved as the app saves one: scrambled by the engine when asked. */
	private String save(int index, int colour, boolean scramble) {
		// A 120 × 90 picture has its centre pixel at (60, 45), which detailEdit samples.
		Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		if (scramble) {
			// The picture is scrambled with the current key, as the app stores locked photos.
			bitmap = GroupPhotoEngine.encryptImage(bitmap, app);
		}
		return ImageStore.saveBitmap(ImageStore.createImageFile(app, index), bitmap, index);
	}

	/** First start (the default images are copied), then a locked photo and a collage saved as the app saves them. */
	private void firstStartWithPhotos() throws Exception {
		AppRun.startHome();
		// The first start leaves exactly the two default images before the test adds its own.
		assertEquals(2, folder.list().length);
		locked = save(3, RED, true);
		collage = save(4, BLUE, false);
	}

	/** A new start of the app, then the home screen's gallery button, with the grid's images loaded. */
	private GalleryScreenActivity restartInGallery() throws Exception {
		HomeScreenActivity home = AppRun.startHome();
		home.findViewById(R.id.galleryButton).performClick();
		GalleryScreenActivity gallery = AppRun.open(AppRun.nextStarted(home, 1000));
		awaitImages((GridView) gallery.findViewById(R.id.gridview));
		return gallery;
	}

	/** Runs the main looper until the condition holds (the loader and the tasks work in the background). */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// The limit is 10000 counted ms, or 500 passes of 20 ms.
		for (int waited = 0; !condition.getAsBoolean(); waited += 20) {
			assertTrue("timed out", waited < 10000);
			Thread.sleep(20);
			AppRun.idle();
		}
	}

	/** Waits until every grid cell shows its image. */
	private static void awaitImages(GridView grid) throws InterruptedException {
		await(() -> {
			// Every cell must be laid out, and each cell's image must hold a bitmap.
			boolean done = grid.getChildCount() == grid.getCount();
			for (int i = 0; i < grid.getChildCount(); i++) {
				done &= bitmap(grid.getChildAt(i).findViewById(R.id.image)) != null;
			}
			return done;
		});
	}

	/** The bitmap an image view shows, or null. */
	private static Bitmap bitmap(View view) {
		Drawable drawable = ((ImageView) view).getDrawable();
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
	}

	private static int centre(ImageView view) {
		Bitmap bitmap = bitmap(view);
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/**
	 * Each channel may differ by up to 8.
	 */
	private static void assertColour(int expected, int actual) {
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 9
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 9
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 9);
	}

	/**
	 * Returns the position of the first item with that index, or -1.
	 */
	private static int indexOf(int index) {
		for (int i = 0; i < GalleryState.galleryItems.size(); i++) {
			if (GalleryState.galleryItems.get(i).index == index) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the position of the item with that uri, or -1.
	 */
	private int position(String uri) {
		for (int i = 0; i < GalleryState.galleryItems.size(); i++) {
			if (GalleryState.galleryItems.get(i).uri.equals(uri)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void gridListsEveryImageDecryptedAndDropsUndecodableFiles() throws Exception {
		firstStartWithPhotos();
		// A file with an image name but no image in it is deleted by the gallery and left out of
		// the grid.
		File broken = new File(folder, "not-an-image.png");
		FileOutputStream out = new FileOutputStream(broken);
		out.write("no picture here".getBytes());
		out.close();

		GalleryScreenActivity gallery = restartInGallery();
		GridView grid = (GridView) gallery.findViewById(R.id.gridview);
		assertFalse(broken.exists());
		// Four items: the two defaults, the locked picture and the collage.
		assertEquals(4, grid.getCount());
		assertEquals(4, GalleryState.galleryItems.size());
		assertEquals(4, folder.list().length);
		int defaults = 0;
		for (PhotoItem item : GalleryState.galleryItems) {
			assertTrue(new File(item.uri.substring(7)).exists());
			defaults += item.index == 0 ? 1 : 0;
		}
		assertEquals(2, defaults);
		// The locked picture shows red in the grid, so the grid shows it decrypted.
		assertColour(RED, centre((ImageView) grid.getChildAt(position(locked)).findViewById(R.id.image)));
		assertColour(BLUE, centre((ImageView) grid.getChildAt(position(collage)).findViewById(R.id.image)));
		assertEquals(View.GONE, gallery.findViewById(R.id.emptyGridView).getVisibility());
	}

	@Test
	public void selectionModeSharesByTheUnlockRuleAndDeletes() throws Exception {
		firstStartWithPhotos();
		GalleryScreenActivity gallery = restartInGallery();
		GridView grid = (GridView) gallery.findViewById(R.id.gridview);
		View home = gallery.findViewById(R.id.homeButton);
		View share = gallery.findViewById(R.id.shareButton);
		View delete = gallery.findViewById(R.id.deleteButton);
		View back = gallery.findViewById(R.id.backButton);
		int c = position(collage);
		// d is the first default image.
		int d = indexOf(0);
		// a long press enters selection mode, a tap on the only selected item leaves it
		longPress(grid, c);
		assertFalse(home.isEnabled());
		assertEquals(View.VISIBLE, share.getVisibility());
		assertEquals(View.VISIBLE, delete.getVisibility());
		assertEquals(View.VISIBLE, back.getVisibility());
		assertTrue(((Checkable) grid.getChildAt(c)).isChecked());
		// Tapping the only selected item clears it and leaves selection mode.
		tap(grid, c);
		assertTrue(home.isEnabled());
		assertEquals(View.GONE, share.getVisibility());
		// back leaves selection mode, not the gallery
		longPress(grid, c);
		gallery.onBackPressed();
		assertTrue(home.isEnabled());
		assertFalse(gallery.isFinishing());
		// Back clears the selection flag as well.
		assertFalse(GalleryState.galleryItems.get(c).flagged);

		// a collage and a default image go straight out
		longPress(grid, c);
		tap(grid, d);
		share.performClick();
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		// The shared uris come in grid order, lower position first.
		assertEquals(Arrays.asList(Uri.parse(GalleryState.galleryItems.get(Math.min(c, d)).uri),
				Uri.parse(GalleryState.galleryItems.get(Math.max(c, d)).uri)),
				send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
		// with a locked photo selected too, the unlock dialog shows instead, and leads to the unlock screen
		tap(grid, position(locked));
		share.performClick();
		assertNull(shadowOf(gallery).getNextStartedActivity());
		confirm();
		assertEquals(BillingActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());

		// delete asks, then deletes the three selected files
		delete.performClick();
		confirm();
		assertEquals(1, GalleryState.galleryItems.size());
		assertEquals(1, folder.list().length);
		assertEquals(1, grid.getCount());
		assertTrue(home.isEnabled());
		assertEquals(View.GONE, delete.getVisibility());
		// the last one: the empty view shows
		longPress(grid, 0);
		delete.performClick();
		confirm();
		assertEquals(0, folder.list().length);
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.emptyGridView).getVisibility());
	}

	@Test
	public void detailPagerOpensOnTheTappedImageSharesByTheRuleAndDeletes() throws Exception {
		firstStartWithPhotos();
		GalleryScreenActivity gallery = restartInGallery();
		GridView grid = (GridView) gallery.findViewById(R.id.gridview);
		tap(grid, position(locked));
		// The same intent is opened twice, once for back and once for home.
		Intent open = AppRun.nextStarted(gallery, 1000);
		// back leaves the detail screen, home goes back to the home screen
		GalleryDetailScreenActivity detail = AppRun.open(open);
		detail.findViewById(R.id.backButton).performClick();
		assertTrue(detail.isFinishing());
		detail = AppRun.open(open);
		detail.findViewById(R.id.homeButton).performClick();
		Intent home = shadowOf(detail).getNextStartedActivity();
		assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
		// The flags must be exactly FLAG_ACTIVITY_CLEAR_TOP.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());

		// the tapped photo, decrypted, with the unlock panel that opens the unlock screen
		ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
		assertEquals(position(locked), pager.getCurrentItem());
		View page = page(pager);
		assertColour(RED, centre((ImageView) page.findViewById(R.id.image)));
		View panel = page.findViewById(R.id.unlockButtonLinearLayout);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// The unlock panel starts billing and turns off promptEnabled.
		panel.performClick();
		assertEquals(BillingActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertFalse(GalleryState.promptEnabled);
		// sharing a locked photo asks to unlock first
		detail.findViewById(R.id.shareButton).performClick();
		confirm();
		assertEquals(BillingActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// a collage goes straight out
		pager.setCurrentItem(position(collage));
		page = page(pager);
		assertColour(BLUE, centre((ImageView) page.findViewById(R.id.image)));
		assertEquals(View.GONE, page.findViewById(R.id.unlockButtonLinearLayout).getVisibility());
		detail.findViewById(R.id.shareButton).performClick();
		Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.parse(collage), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// delete asks, then deletes the image shown; the last one leaves the screen
		for (int left = 3; left >= 0; left--) {
			String shown = GalleryState.galleryItems.get(pager.getCurrentItem()).uri;
			detail.findViewById(R.id.deleteButton).performClick();
			confirm();
			assertFalse(new File(shown.substring(7)).exists());
			assertEquals(-1, position(shown));
			assertEquals(left, pager.getAdapter().getCount());
			assertEquals(left == 0, detail.isFinishing());
		}
		assertTrue(GalleryState.galleryChanged);
	}

	@Test
	public void detailEditSavesTheFilteredImageAsANewLockedImage() throws Exception {
		firstStartWithPhotos();
		GalleryScreenActivity gallery = restartInGallery();
		// The edited copy is expected at the next position.
		int at = position(locked);
		tap((GridView) gallery.findViewById(R.id.gridview), at);
		GalleryDetailScreenActivity detail = AppRun.open(AppRun.nextStarted(gallery, 1000));
		View edit = detail.findViewById(R.id.editButton);
		View editor = detail.findViewById(R.id.editScreenLayout);
		View tick = detail.findViewById(R.id.tickButton);
		// back, then the cross, close the editor; back closes it before it leaves the screen
		edit.performClick();
		assertEquals(View.VISIBLE, editor.getVisibility());
		// Back with the editor open closes the editor, not the screen.
		detail.onBackPressed();
		assertFalse(detail.isFinishing());
		closed(editor);
		edit.performClick();
		detail.findViewById(R.id.crossButton).performClick();
		closed(editor);

		// the filter list with a preview of each filter on the decrypted photo
		edit.performClick();
		assertFalse(tick.isEnabled());
		ListView filters = (ListView) detail.findViewById(R.id.filtersListView);
		assertEquals(PhotoProcessing.FILTER_NAMES.length, filters.getCount());
		// Idling lays out the filter rows so that getChildAt finds them.
		AppRun.idle();
		ImageView original = (ImageView) filters.getChildAt(0).findViewById(R.id.filterItemImage);
		ImageView ansel = (ImageView) filters.getChildAt(ANSEL).findViewById(R.id.filterItemImage);
		await(() -> bitmap(original) != null && bitmap(ansel) != null);
		assertColour(RED, centre(original));
		assertGray(centre(ansel));
		// The row view is passed, with its position also used as the id.
		filters.performItemClick(filters.getChildAt(ANSEL), ANSEL, ANSEL);
		assertTrue(tick.isEnabled());
		ImageView image = (ImageView) detail.findViewById(R.id.imageViewForEdit);
		await(() -> isGray(centre(image)));
		// the tick saves it as a new image next to the source, scrambled as the source was
		tick.performClick();
		// The new image makes five items.
		await(() -> GalleryState.galleryItems.size() == 5);
		PhotoItem saved = GalleryState.galleryItems.get(at + 1);
		// The copy keeps the source's index, 3.
		assertEquals(3, saved.index);
		assertEquals(5, folder.list().length);
		Bitmap stored = BitmapFactory.decodeFile(saved.uri.substring(7));
		// The stored pixel is not grey because the file is scrambled; decrypted, it is grey.
		assertFalse(isGray(stored.getPixel(60, 45)));
		assertGray(GroupPhotoEngine.decryptImage(stored).getPixel(60, 45));
		assertEquals(at + 1, ((ViewPager) detail.findViewById(R.id.pager)).getCurrentItem());
		closed(editor);
		detail.onBackPressed();
		assertTrue(detail.isFinishing());
	}

	/** The editor has slid away. */
	private static void closed(View editor) {
		// One second of looper time lets the editor's slide finish.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.GONE, editor.getVisibility());
	}

	private static boolean isGray(int colour) {
		return Math.abs(Color.red(colour) - Color.green(colour)) < 9 && Math.abs(Color.blue(colour) - Color.green(colour)) < 9;
	}

	private static void assertGray(int colour) {
		assertTrue(Integer.toHexString(colour), isGray(colour));
	}

	/** The pager's current page, once its image is loaded. */
	private static View page(ViewPager pager) throws InterruptedException {
		// A one-element array lets the lambda hand the page back.
		View[] page = new View[1];
		await(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				ImageView image = (ImageView) pager.getChildAt(i).findViewById(R.id.image);
				// A page counts once its image's tag equals the current item, its bitmap is loaded
				// and its loading view is gone; if several match, the last one wins.
				if (Integer.valueOf(pager.getCurrentItem()).equals(image.getTag()) && bitmap(image) != null
						&& pager.getChildAt(i).findViewById(R.id.loading).getVisibility() == View.GONE) {
					page[0] = pager.getChildAt(i);
				}
			}
			return page[0] != null;
		});
		return page[0];
	}

	/** Presses the positive button of the dialog on screen. */
	private static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog must still be showing before its positive button is pressed.
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.idle();
	}

	private static void longPress(GridView grid, int position) {
		// The long-click listener is called directly, with the position doubling as the id.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, position);
	}

	private static void tap(GridView grid, int position) {
		// The position doubles as the id.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}
}

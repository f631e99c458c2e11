/*
 * Robolectric tests of buying the unlock, with StoreBillingService set paid or unpaid per test.
 * One path goes through the tutorial's unlock screen (BillingActivity, which opens
 * PurchasePassportActivity), and the other through the sliding menu's row (PaymentOneAPKActivity).
 * An unpaid purchase must leave the isScramblingLocked preference unset and GalleryState.useEngine
 * true. A paid purchase must store SCRAMBLED and turn the engine off, and once the buying screen
 * finishes, scrambled photos on the device must decode to the drawn bitmap while unscrambled files
 * stay byte for byte the same. The helpers walk the screens as a user would, reading each started
 * intent with AppRun.nextStarted and opening it with AppRun.open.
 */
package com.vellafen.groopic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.vellafen.groopic.billing.BillingActivity;
import com.vellafen.groopic.billing.PurchasePassportActivity;
import com.vellafen.groopic.billing.nokia.PaymentOneAPKActivity;
import com.vellafen.groopic.engine.GroupPhotoEngine;
import com.vellafen.groopic.fragments.GalleryScreenFragment;
import com.vellafen.groopic.gallery.GalleryScreenActivity;
import com.vellafen.groopic.help.HelpScreenActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.GalleryState;
import unnamed.ImageStore;
import unnamed.SlidingMenuFragment;
import unnamed.StoreBillingService;

/**
 * The unlock: both purchase screens against the store stand-in (unpaid unless a test pays), and
 * what a paid purchase unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

	@Before
	public void freshProcess() {
		// These flags are static, so each test sets them back to what a fresh start has; otherwise
		// a paid test that turned the engine off would affect the next test.
		GalleryState.useEngine = true;
		GalleryState.promptEnabled = true;
	}

	@After
	public void unpaid() {
		// Puts the store back to unpaid after each test, so that a paid purchase cannot carry into
		// the next one.
		StoreBillingService.setPaidForTest(false);
	}

	private static String locked() {
		// Returns the stored unlock state, which is null before any paid purchase and SCRAMBLED
		// after one.
		return RuntimeEnvironment.getApplication().getSharedPreferences("groopic", 0).getString("isScramblingLocked", null);
	}

	/** Home, help, the tutorial's last page, its unlock button: the unlock screen. */
	private static BillingActivity billingFromTutorial() throws Exception {
		HomeScreenActivity home = AppRun.startHome();
		home.findViewById(R.id.helpButton).performClick();
		HelpScreenActivity help = AppRun.open(AppRun.nextStarted(home, 1000));
		((ViewPager) help.findViewById(R.id.pager)).setCurrentItem(7, false);
		AppRun.idle();
		help.findViewById(R.id.helpUnlockButton).performClick();
		return AppRun.open(AppRun.nextStarted(help, 1000));
	}

	/** The unlock screen's button opens the purchase screen; the store answers, the result comes back. */
	private static void buy(BillingActivity billing, int button) throws Exception {
		billing.findViewById(button).performClick();
		Intent open = AppRun.nextStarted(billing, 1000);
		assertEquals(PurchasePassportActivity.class.getName(), open.getComponent().getClassName());
		PurchasePassportActivity purchase = AppRun.open(open);
		// The store's answer must finish the purchase screen. Its result code and data are then
		// delivered to BillingActivity by hand as the result for the intent that opened it,
		// because Robolectric does not pass results between the two activities by itself.
		AppRun.storeAnswers(purchase);
		assertTrue(purchase.isFinishing());
		shadowOf(billing).receiveResult(open, shadowOf(purchase).getResultCode(), shadowOf(purchase).getResultIntent());
	}

	@Test
	public void tutorialUnlockBuysUnpaidAndStaysLocked() throws Exception {
		BillingActivity billing = billingFromTutorial();
		assertEquals(View.VISIBLE, billing.findViewById(R.id.backButton).getVisibility());
		assertEquals(View.GONE, billing.findViewById(R.id.homeButton).getVisibility());

		buy(billing, R.id.unlockButton);
		// The unpaid store answer ends in this toast, and nothing is stored or switched.
		assertEquals("Groopic purchase failed, please try again later.", ShadowToast.getTextOfLatestToast());
		assertNull(locked());
		assertTrue(GalleryState.useEngine);
		billing.findViewById(R.id.backButton).performClick();
		assertTrue(billing.isFinishing());
	}

	@Test
	public void withEngineOffBuyOnlyShowsUnlockedToast() throws Exception {
		BillingActivity billing = billingFromTutorial();
		// Turning the engine off after the screen has opened makes each buy button only show a
		// toast without starting any purchase screen, so two clicks give two toasts.
		GalleryState.useEngine = false;
		billing.findViewById(R.id.unlockButton).performClick();
		billing.findViewById(R.id.unlockImageButton).performClick();
		assertNull(AppRun.nextStarted(billing, 200));
		assertEquals("Groopic unlocked. Please restart groopic for a better user experience.", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	/** Home, the menu button, the menu's unlock row: the store's unlock screen. */
	private static PaymentOneAPKActivity paymentFromMenu(HomeScreenActivity home) throws Exception {
		home.findViewById(R.id.menuButton).performClick();
		ListView rows = ((SlidingMenuFragment) home.getSupportFragmentManager().findFragmentById(R.id.menu_frame)).getListView();
		// Clicks row 3, the unlock row while the engine is on. After a paid unlock the menu has
		// only 3 rows (checked below), so index 3 then lies past the end.
		rows.performItemClick(rows.getAdapter().getView(3, null, rows), 3, 3);
		Intent open = AppRun.nextStarted(home, 1000);
		return AppRun.open(open);
	}

	@Test
	public void menuUnlockBuysThroughPlayUnpaidAndFails() throws Exception {
		PaymentOneAPKActivity payment = paymentFromMenu(AppRun.startHome());
		assertTrue(PaymentOneAPKActivity.getBillingConnection(payment).isGooglePlay);
		assertTrue(payment.findViewById(R.id.unlockButton).isEnabled());
		assertTrue(payment.findViewById(R.id.unlockImageButton).isEnabled());
		assertEquals(View.VISIBLE, payment.findViewById(R.id.homeButton).getVisibility());

		payment.findViewById(R.id.unlockButton).performClick();
		// The purchase flow must have been launched through an IntentSender with request code
		// 1234.
		assertEquals(1234, shadowOf(payment).getLastIntentSenderRequest().requestCode);
		AppRun.storeAnswers(payment);
		assertEquals("Error", ShadowToast.getTextOfLatestToast());
		assertNull(locked());
		assertTrue(GalleryState.useEngine);
		assertFalse(payment.isFinishing());
		payment.findViewById(R.id.homeButton).performClick();
		assertTrue(payment.isFinishing());
	}

	/** A photo on the device, scrambled as the camera saves a group photo; returns its drawing. */
	private static Bitmap lockedPhoto(File[] saved) {
		// A blue field with a yellow circle, small enough to compare pixel by pixel with sameAs.
		Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(photo);
		canvas.drawColor(Color.rgb(30, 120, 200));
		Paint paint = new Paint();
		paint.setColor(Color.rgb(240, 200, 40));
		canvas.drawCircle(20, 24, 12, paint);
		Application app = RuntimeEnvironment.getApplication();
		// The file is handed back through saved[0], since the method returns the unscrambled
		// bitmap for comparison.
		saved[0] = ImageStore.createImageFile(app, 1);
		ImageStore.saveBitmap(saved[0], GroupPhotoEngine.encryptImage(photo, app), 1);
		return photo;
	}

	/** Home, the gallery, a long press on the photo and share: the dialog, or the photo shared. */
	private static GalleryScreenFragment shareFromGallery(HomeScreenActivity home, File photo) throws Exception {
		home.findViewById(R.id.galleryButton).performClick();
		GalleryScreenActivity gallery = AppRun.open(AppRun.nextStarted(home, 1000));
		GalleryScreenFragment fragment = (GalleryScreenFragment) gallery.getSupportFragmentManager().findFragmentById(R.id.mainFragment);
		GridView grid = (GridView) gallery.findViewById(R.id.gridview);
		int position = 0;
		// Finds the photo's grid position by the end of its uri. If the photo is not among the
		// items, get throws IndexOutOfBoundsException and the test fails.
		while (!GalleryState.galleryItems.get(position).uri.endsWith(photo.getName())) {
			position++;
		}
		// Calls the long-click listener directly with a freshly made item view, as a long press on
		// that item would, before share is pressed.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(position, null, grid), position, position);
		gallery.findViewById(R.id.shareButton).performClick();
		return fragment;
	}

	private static void untilFinishing(Activity activity) throws InterruptedException {
		// Waits up to 10000 ms in steps of 50 ms (200 rounds), sleeping so that other threads can
		// progress and calling AppRun.idle between sleeps. If the activity is still not finishing,
		// the assertion fails the test.
		for (int waited = 0; !activity.isFinishing() && waited < 10000; waited += 50) {
			Thread.sleep(50);
			AppRun.idle();
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void paidPurchaseUnlocksAndDecryptsLockedPhotos() throws Exception {
		AppRun.device();
		File[] file = new File[1];
		Bitmap photo = lockedPhoto(file);
		// Shows that the file on disk is scrambled before the purchase, so the later sameAs proves
		// the unlock turned it back into the drawn picture.
		assertFalse(BitmapFactory.decodeFile(file[0].getPath()).sameAs(photo));
		// A normal shot, saved as the camera saves it: never scrambled, so left as it is.
		File normal = ImageStore.createImageFile(RuntimeEnvironment.getApplication(), 5);
		ImageStore.saveBitmap(normal, photo, 5);
		// The bytes are kept to show afterwards that the unlock leaves an unscrambled file
		// untouched.
		byte[] normalBytes = Files.readAllBytes(normal.toPath());
		StoreBillingService.setPaidForTest(true);

		HomeScreenActivity home = AppRun.startHome();
		GalleryScreenFragment gallery = shareFromGallery(home, file[0]);
		((AlertDialog) GalleryScreenFragment.getDialog(gallery)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		BillingActivity billing = AppRun.open(AppRun.nextStarted(home, 1000));
		buy(billing, R.id.unlockImageButton);
		assertEquals("SCRAMBLED", locked());
		assertFalse(GalleryState.useEngine);
		// BillingActivity's own dialog must be the last one shown before the screen finishes.
		assertSame(BillingActivity.getDialog(billing), ShadowDialog.getLatestDialog());
		untilFinishing(billing);
		assertTrue(BitmapFactory.decodeFile(file[0].getPath()).sameAs(photo));
		assertArrayEquals(normalBytes, Files.readAllBytes(normal.toPath()));

		// The next start: a new process, the engine as the splash sets it.
		GalleryState.useEngine = true;
		home = AppRun.startHome();
		// startHome alone turns the engine off again, so it follows the stored SCRAMBLED. The menu
		// then has 3 rows, too few for the row index 3 used to reach the unlock.
		assertFalse(GalleryState.useEngine);
		assertEquals(3, ((SlidingMenuFragment) home.getSupportFragmentManager().findFragmentById(R.id.menu_frame)).getListAdapter().getCount());
		shareFromGallery(home, file[0]);
		Intent shared = AppRun.nextStarted(home, 1000);
		// With the engine off, share goes out directly: the started intent carries an
		// ACTION_SEND_MULTIPLE intent in EXTRA_INTENT, as a chooser intent does.
		assertEquals(Intent.ACTION_SEND_MULTIPLE, ((Intent) shared.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	/** The app's data is gone (a new install), the store still knows what was bought. */
	private static void reinstall() {
		// Only the preferences are cleared. The paid switch stays set, so the store still reports
		// the purchase.
		RuntimeEnvironment.getApplication().getSharedPreferences("groopic", 0).edit().clear().commit();
		GalleryState.useEngine = true;
	}

	@Test
	public void nokiaStoreUnlocksPaidAndOwnedUnlockComesBack() throws Exception {
		AppRun.device();
		// Selects the Nokia store path, which is confirmed below by isGooglePlay being false.
		AppRun.nokiaStore();
		File[] file = new File[1];
		Bitmap photo = lockedPhoto(file);
		StoreBillingService.setPaidForTest(true);
		PaymentOneAPKActivity payment = paymentFromMenu(AppRun.startHome());
		assertFalse(PaymentOneAPKActivity.getBillingConnection(payment).isGooglePlay);
		payment.findViewById(R.id.unlockImageButton).performClick();
		AppRun.storeAnswers(payment);
		assertEquals("SCRAMBLED", locked());
		assertFalse(GalleryState.useEngine);
		assertSame(PaymentOneAPKActivity.getDialog(payment), ShadowDialog.getLatestDialog());
		untilFinishing(payment);
		assertTrue(BitmapFactory.decodeFile(file[0].getPath()).sameAs(photo));

		// Restored when the unlock screen binds the store; a photo locked since is decrypted.
		reinstall();
		photo = lockedPhoto(file);
		payment = paymentFromMenu(AppRun.startHome());
		// No button is pressed here: the screen finishes by itself after restoring the owned
		// unlock, and the toast reports the item as already owned.
		untilFinishing(payment);
		assertEquals("Item already owned", ShadowToast.getTextOfLatestToast());
		assertTrue(BitmapFactory.decodeFile(file[0].getPath()).sameAs(photo));
		assertEquals("SCRAMBLED", locked());
		assertFalse(GalleryState.useEngine);

		// Bought again: the store answers "already owned".
		reinstall();
		BillingActivity billing = billingFromTutorial();
		// The tutorial's unlock screen meets the same owned item. It must still store SCRAMBLED,
		// turn the engine off and finish.
		buy(billing, R.id.unlockButton);
		assertEquals("SCRAMBLED", locked());
		assertFalse(GalleryState.useEngine);
		untilFinishing(billing);
	}
}

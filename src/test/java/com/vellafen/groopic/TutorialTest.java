/*
 * Two Robolectric tests drive the tutorial screen from the home screen and check the intents it
 * starts, its views, and the analytics lines it logs, which are read back through
 * SplashHomeTest.logged. The first test follows a first run, where the home screen opens with a
 * dialog whose negative button leads into the tutorial. The second test seeds the shared
 * preferences so that the run counts as a later one after the unlock.
 */
package com.vellafen.groopic;

import static com.vellafen.groopic.SplashHomeTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.vellafen.groopic.billing.BillingActivity;
import com.vellafen.groopic.help.HelpScreenActivity;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.GalleryState;

/**
 * The tutorial (HelpScreenActivity): its pages and indicator, the first run's rules, the history
 * of pages visited, and the last page's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	@Test
	public void firstRunTutorialFromHomeDialogPagesToCameraAndUnlock() throws Exception {
		HomeScreenActivity home = AppRun.startHome();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		HelpScreenActivity help = AppRun.open(AppRun.nextStarted(home, 500));
		// On a first run the skip button is hidden and back does not close the tutorial, so the
		// pages have to be gone through.
		assertEquals(View.GONE, help.findViewById(R.id.skipButton).getVisibility());
		help.onBackPressed();
		assertFalse(help.isFinishing());

		ViewPager pager = help.findViewById(R.id.pager);
		CirclePageIndicator indicator = help.findViewById(R.id.indicator);
		assertEquals(8, pager.getAdapter().getCount());
		// Steps one page at a time from 1 to 7 without animation, so that every page appears in
		// the history logged later as 0,1,2,3,4,5,6,7.
		for (int page = 1; page < 8; page++) {
			pager.setCurrentItem(page, false);
		}
		// Read by reflection to check that the indicator followed the pager to the last of the 8
		// pages, index 7.
		assertEquals(7, (int) ReflectionHelpers.getField(indicator, "mCurrentPage"));

		// Set beforehand so that the unlock click can be seen clearing it.
		GalleryState.promptEnabled = true;
		help.findViewById(R.id.helpUnlockButton).performClick();
		assertEquals(BillingActivity.class.getName(), AppRun.nextStarted(help, 0).getComponent().getClassName());
		assertFalse(GalleryState.promptEnabled);
		assertTrue(logged("FlurryAgent", "event: unlockTutorial"));
		help.findViewById(R.id.helpCameraButton).performClick();
		assertEquals(CameraScreenActivity.class.getName(), AppRun.nextStarted(help, 0).getComponent().getClassName());
		assertTrue(logged("FlurryAgent", "event: cameraTutorial {history=0,1,2,3,4,5,6,7}"));
		assertTrue(help.isFinishing());
	}

	@Test
	public void laterRunKeepsHistoryOfPagesAndLogsItOnSkip() throws Exception {
		// isFirstTime NO stops the first-run dialog, and isScramblingLocked SCRAMBLED is the value
		// a paid unlock stores; together they make the skip button visible and leave out the
		// unlock button.
		RuntimeEnvironment.getApplication().getSharedPreferences("groopic", Context.MODE_PRIVATE).edit()
				.putString("isFirstTime", "NO").putString("isScramblingLocked", "SCRAMBLED").commit();
		HomeScreenActivity home = AppRun.startHome();
		assertNull(ShadowDialog.getLatestDialog());
		home.findViewById(R.id.helpButton).performClick();
		HelpScreenActivity help = AppRun.open(AppRun.nextStarted(home, 0));
		View skip = help.findViewById(R.id.skipButton);
		assertEquals(View.VISIBLE, skip.getVisibility());

		ViewPager pager = help.findViewById(R.id.pager);
		// The second 1 adds nothing, because ViewPager reports no selection when the page does not
		// change. The history keeps the return from 2 to 1 and the jump from 1 to 6.
		for (int page : new int[] { 1, 1, 2, 1, 6, 7 }) {
			pager.setCurrentItem(page);
		}
		assertEquals("0,1,2,1,6,7", HelpScreenActivity.getHistory(help));
		// With the engine off the last page has the camera button alone.
		assertNull(help.findViewById(R.id.helpUnlockButton));
		skip.performClick();
		assertTrue(logged("FlurryAgent", "event: cameraTutorial {history=0,1,2,1,6,7}"));
		assertTrue(help.isFinishing());
	}
}

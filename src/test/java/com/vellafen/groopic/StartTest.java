/*
 * Runs the app's launch under Robolectric in one test. It checks the application class, builds the
 * splash activity and reads the intent the splash starts, which must target the home screen with
 * gallery items already set. It then opens that intent and checks that both fragment containers
 * hold their fragments with views created.
 */
package com.vellafen.groopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

	@Test
	public void startsFromSplashToHomeScreen() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof GroopicApplication);
		AppRun.device();
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// The splash starts the home screen from its delay thread rather than during setup, hence
		// the 5000 passed here, where intents started by a click are read with 0.
		Intent next = AppRun.nextStarted(splash, 5000);
		assertNotNull("the splash screen started nothing", next);
		assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
		// This is checked before the home screen is opened, so the items cannot have come from
		// HomeScreenActivity.
		assertNotNull(GalleryState.galleryItems);

		HomeScreenActivity home = AppRun.open(next);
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

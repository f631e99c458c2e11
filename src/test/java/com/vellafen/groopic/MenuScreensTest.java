/*
 * Drives the home screen's sliding menu under Robolectric and checks where each row leads. Row 0
 * only closes the menu, and rows 1 to 3 start the feedback, about and unlock screens. The about
 * and feedback screens are then exercised on their own, reached through the same rows. clickRow
 * finds the menu fragment's list, taps a row and returns the intent the tap started, which the
 * other tests hand to AppRun.open. GalleryState.promptEnabled is static and so shared across
 * tests, and analytics events are checked with SplashHomeTest.logged, which searches captured log
 * lines.
 */
package com.vellafen.groopic;

import static com.vellafen.groopic.SplashHomeTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.vellafen.groopic.about.AboutScreenActivity;
import com.vellafen.groopic.billing.nokia.PaymentOneAPKActivity;
import com.vellafen.groopic.feedback.FeedbackScreenActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.GalleryState;
import unnamed.SlidingMenuFragment;

/**
 * The sliding menu's rows, and the about and feedback screens they open.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	@Before
	public void reset() {
		// The unlock row sets this static flag, and static state outlives a test, so each test
		// starts from false; the later assertTrue then proves this run set it.
		GalleryState.promptEnabled = false;
	}

	@Test
	public void menuRowsCloseMenuAndOpenFeedbackAboutAndUnlock() throws Exception {
		ActivityController<HomeScreenActivity> controller = AppRun.startHomeController();
		HomeScreenActivity home = controller.get();
		// The menu must be open first, because row 0 is only judged by its effect of closing it.
		home.findViewById(R.id.menuButton).performClick();
		assertTrue(home.helper.slidingMenu.isMenuShowing());
		clickRow(home, 0);
		assertFalse(home.helper.slidingMenu.isMenuShowing());

		// Each call returns the intent that row started, so its component names the target screen.
		assertEquals(FeedbackScreenActivity.class.getName(), clickRow(home, 1).getComponent().getClassName());
		assertEquals(AboutScreenActivity.class.getName(), clickRow(home, 2).getComponent().getClassName());
		assertEquals(PaymentOneAPKActivity.class.getName(), clickRow(home, 3).getComponent().getClassName());
		// Only row 3 among those tapped is expected to set this flag.
		assertTrue(GalleryState.promptEnabled);
		// Events are matched as substrings of logged messages, so each check passes if any message
		// tagged FlurryAgent contains the text.
		assertTrue(logged("FlurryAgent", "event: feedbackOpen"));
		assertTrue(logged("FlurryAgent", "event: about"));
		assertTrue(logged("FlurryAgent", "event: unlock"));

		// Unlocked while the menu still shows its unlock row: the row says so, and goes on return.
		GalleryState.useEngine = false;
		// With useEngine false the same row starts nothing, so clickRow returns null and a toast
		// gives the reason instead.
		assertNull(clickRow(home, 3));
		assertEquals("Already unlocked", ShadowToast.getTextOfLatestToast());
		controller.pause().resume();
		// After the pause and resume the adapter holds 3 rows, one fewer than the four indexed 0
		// to 3 above.
		assertEquals(3, menuList(home).getAdapter().getCount());
	}

	@Test
	public void aboutShowsHtmlWithWorkingLinksAndCloses() throws Exception {
		AboutScreenActivity about = AppRun.open(clickRow(AppRun.startHome(), 2));
		TextView text = about.findViewById(R.id.aboutTextView);
		assertTrue(text.getText().toString().startsWith("Groopic puts the photographer"));
		// LinkMovementMethod is what lets URLSpans in a TextView receive clicks; without it the
		// links would render but never open.
		assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
		// getSpans over 0 to length collects every link in the rendered text; only the first one's
		// target is checked.
		URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
		assertEquals("http://photoapp.example/", links[0].getURL());
		// Calling onClick on the span runs the tap path, which starts a view intent for its URL on
		// the about activity.
		links[0].onClick(text);
		Intent page = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://photoapp.example/", page.getDataString());
		TextView linkText = about.findViewById(R.id.aboutLinkTextView);
		// The second text view must carry exactly two links.
		assertEquals(2, ((Spanned) linkText.getText()).getSpans(0, linkText.length(), URLSpan.class).length);

		about.findViewById(R.id.homeButton).performClick();
		// The home button ends the about screen rather than starting another.
		assertTrue(about.isFinishing());
	}

	@Test
	public void feedbackChecksFieldsLogsSendsAndClears() throws Exception {
		FeedbackScreenActivity feedback = AppRun.open(clickRow(AppRun.startHome(), 1));
		EditText name = feedback.findViewById(R.id.nameField);
		EditText email = feedback.findViewById(R.id.emailField);
		EditText comments = feedback.findViewById(R.id.commentsField);
		RatingBar rating = feedback.findViewById(R.id.ratingBar);
		// With all three fields empty, sending marks each one as required instead of sending.
		feedback.findViewById(R.id.feedbackSendButton).performClick();
		assertEquals("This field is required", name.getError());
		assertEquals("This field is required", email.getError());
		assertEquals("This field is required", comments.getError());

		name.setText("Ann");
		// An address with nothing after the @ passes the required check but fails the email format
		// check.
		email.setText("ann@");
		comments.setText("Works well");
		feedback.findViewById(R.id.feedbackSendButton).performClick();
		assertNull(name.getError());
		// Index 2 is the right-hand compound drawable, where an EditText shows its error icon;
		// clearing the error must remove the icon too.
		assertNull("no error icon left", name.getCompoundDrawables()[2]);
		assertEquals("Please enter a valid email address", email.getError());
		// No dialog shows that the bad address stopped the send.
		assertNull(FeedbackScreenActivity.getDialog(feedback));

		email.setText("ann@example.com");
		// The rating 3.5 must appear in the log as stars=3.5, yet after sending the bar reads 4,
		// not 0.
		rating.setRating(3.5f);
		feedback.findViewById(R.id.feedbackSendButton).performClick();
		assertTrue(logged("FlurryAgent", "event: feedback {"));
		for (String field : new String[] { "name=Ann", "email=ann@example.com", "comments=Works well", "stars=3.5" }) {
			assertTrue(field, logged("FlurryAgent", field));
		}
		Dialog sending = FeedbackScreenActivity.getDialog(feedback);
		assertTrue(sending.isShowing());
		// Idling 2900 ms, then 100 ms more, brackets the send delay: the toast is absent at 2900
		// ms and present by 3000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertFalse(ShadowToast.showedToast("Feedback Sent"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(ShadowToast.showedToast("Feedback Sent"));
		assertFalse(sending.isShowing());
		// A successful send clears all text fields.
		assertEquals("", name.getText().toString());
		assertEquals("", email.getText().toString());
		assertEquals("", comments.getText().toString());
		assertEquals(4f, rating.getRating(), 0);

		feedback.findViewById(R.id.homeButton).performClick();
		assertTrue(feedback.isFinishing());
	}

	private static ListView menuList(HomeScreenActivity home) {
		// The menu fragment lives in menu_frame, and its ListView holds the rows.
		return ((SlidingMenuFragment) home.getSupportFragmentManager().findFragmentById(R.id.menu_frame)).getListView();
	}

	/** Taps a row of the home screen's sliding menu; gives the screen it started, if any. */
	static Intent clickRow(Activity home, int position) throws Exception {
		ListView list = menuList((HomeScreenActivity) home);
		// getView builds a fresh row view for performItemClick, and the position is also passed as
		// the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// The result is null when the tap started no screen, as the unlock-row check relies on.
		return AppRun.nextStarted(home, 0);
	}
}

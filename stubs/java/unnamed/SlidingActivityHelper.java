/*
 * Stand-in for the SlidingMenu library's SlidingActivityHelper (com.slidingmenu.lib.app), with
 * the members the app's code uses.
 */
package unnamed;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import com.slidingmenu.lib.SlidingMenu;

/**
 * Does a sliding activity's work: owns its SlidingMenu and the menu view, and once onCreate has
 * passed puts the SlidingMenu in the window with the activity's content in front of the menu.
 */
public class SlidingActivityHelper {

	/** The activity's SlidingMenu. */
	public SlidingMenu slidingMenu;
	/** The menu view. */
	public View menuView;
	/** Set once onCreate has passed (onPostCreate). */
	public boolean onPostCreateCalled;
	/** The sliding action bar: the whole window slides rather than the content alone. */
	public boolean slidingActionBarEnabled;
	private final Activity activity;

	public SlidingActivityHelper(Activity activity) {
		this.activity = activity;
	}

	public void onCreate() {
		slidingMenu = new SlidingMenu(activity);
	}

	/**
	 * Moves the content (or, with the sliding action bar, everything the window shows) into the
	 * SlidingMenu and puts the SlidingMenu where it was.
	 */
	public void onPostCreate() {
		// Nothing checks that a menu view was set, whereas SlidingMenu's helper throws
		// IllegalStateException at this point when setBehindContentView was not called during
		// onCreate.
		onPostCreateCalled = true;
		ViewGroup parent = slidingActionBarEnabled ? (ViewGroup) activity.getWindow().getDecorView()
				: (ViewGroup) activity.findViewById(android.R.id.content);
		View front = parent.getChildAt(0);
		parent.removeView(front);
		// The content hides the menu behind it, so one without a background gets the window's.
		if (front.getBackground() == null) {
			TypedArray background = activity.getTheme().obtainStyledAttributes(
					new int[] { android.R.attr.windowBackground });
			front.setBackgroundResource(background.getResourceId(0, 0));
			background.recycle();
		}
		slidingMenu.setContent(front);
		parent.addView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Finds a view of the menu (the window has the content's views). */
	public View findViewById(int id) {
		return menuView != null ? menuView.findViewById(id) : null;
	}

	public void toggle() {
		slidingMenu.toggle();
	}
}

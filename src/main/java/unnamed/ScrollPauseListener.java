/*
 * Attached to a list as its scroll listener, it turns scroll-state changes into pause and resume
 * calls on the loader; onScroll is left empty.
 */
package unnamed;

import android.widget.AbsListView;

/**
 * Pauses the image loader while a list is scrolled by touch and/or flung, as chosen, and
 * resumes it when the list comes to rest.
 */
public final class ScrollPauseListener implements AbsListView.OnScrollListener
{
	private final ImageLoader imageLoader;
	private final boolean pauseOnScroll;
	private final boolean pauseOnFling;

	public ScrollPauseListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling)
	{
		this.imageLoader = imageLoader;
		this.pauseOnScroll = pauseOnScroll;
		this.pauseOnFling = pauseOnFling;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		switch (scrollState)
		{
			case SCROLL_STATE_IDLE:
				// Idle always resumes, whichever flags are set.
				imageLoader.resume();
				break;
			case SCROLL_STATE_TOUCH_SCROLL:
				if (pauseOnScroll)
				{
					// Example: with pauseOnScroll true and pauseOnFling false, a touch scroll
					// pauses, the fling keeps the pause, and idle resumes.
					imageLoader.pause();
				}
				break;
			case SCROLL_STATE_FLING:
				// Without pauseOnFling the loader keeps the state the touch scroll left it in.
				if (pauseOnFling)
				{
					imageLoader.pause();
				}
				break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}
}

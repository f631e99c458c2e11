package unnamed;

import android.graphics.Bitmap;

/**
 * Hears how one image load goes, on the main thread. Every method is empty; subclasses override
 * the ones they need.
 */
public class ImageLoadListener
{
	/**
	 * The load has started.
	 */
	public void onLoadingStarted()
	{
	}

	/**
	 * The load failed.
	 */
	public void onLoadingFailed(LoadFailure failure)
	{
	}

	/**
	 * The load is done with this bitmap.
	 */
	public void onLoadingComplete(Bitmap bitmap)
	{
	}
}

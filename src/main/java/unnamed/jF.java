package unnamed;

import android.graphics.Bitmap;

/**
 * Hears how one image load goes, on the main thread. Every method is empty; subclasses override
 * the ones they need.
 */
public class jF
{
	/**
	 * The load has started.
	 */
	public void a()
	{
	}

	/**
	 * The load failed.
	 */
	public void a(jC failure)
	{
	}

	/**
	 * The load is done with this bitmap.
	 */
	public void a(Bitmap bitmap)
	{
	}
}

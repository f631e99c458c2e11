package unnamed;

import android.graphics.Bitmap;

/**
 * Changes each bitmap the image loader decodes, given the type the caller passed with the load.
 */
public interface BitmapProcessor
{
	/**
	 * Returns the bitmap to hand to the listener in place of the decoded one.
	 */
	Bitmap transformBitmap(Bitmap bitmap, int type);
}

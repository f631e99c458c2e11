/*
 * Mutable defaults for DisplayOptions: no view reset, no memory cache, power-of-two sampling, no
 * processor and ARGB_8888 bitmaps.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Builds the DisplayOptions of one kind of load. Callers set the fields directly.
 */
public final class DisplayOptionsBuilder
{
	/** displayImage clears the view before the load starts. */
	public boolean resetViewBeforeLoading = false;
	/** The loaded bitmap is kept in, and first looked up in, the loader's memory cache. */
	public boolean cacheInMemory = false;
	public ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
	/** Applied to each decoded bitmap when not null. */
	public BitmapProcessor processor = null;
	/**
	 * Package-private, so code outside the package sets it through the chaining bitmapConfig
	 * method.
	 */
	Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	public DisplayOptionsBuilder bitmapConfig(Bitmap.Config bitmapConfig)
	{
		this.bitmapConfig = bitmapConfig;
		return this;
	}

	/**
	 * Each call makes a new DisplayOptions from the current field values, so one builder can
	 * produce several variants.
	 */
	public DisplayOptions build()
	{
		return new DisplayOptions(this);
	}
}

/*
 * Immutable set of load options copied field by field from a DisplayOptionsBuilder; later
 * assignments to the builder's fields do not change an instance already built.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * How the image loader decodes and hands over the images of one kind of load; made by
 * DisplayOptionsBuilder.
 */
public final class DisplayOptions
{
	final boolean resetViewBeforeLoading;
	final boolean cacheInMemory;
	final ImageScaleType imageScaleType;
	final BitmapProcessor processor;
	final Bitmap.Config bitmapConfig;

	/**
	 * Package-private: outside the package, a DisplayOptionsBuilder's build() is the way to get
	 * one.
	 */
	DisplayOptions(DisplayOptionsBuilder builder)
	{
		resetViewBeforeLoading = builder.resetViewBeforeLoading;
		cacheInMemory = builder.cacheInMemory;
		imageScaleType = builder.imageScaleType;
		processor = builder.processor;
		bitmapConfig = builder.bitmapConfig;
	}
}

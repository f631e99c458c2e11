/*
 * Holds what ImageLoader reads: the context for screen metrics, the queue order for init's queue,
 * and the generator behind each cache key.
 */
package unnamed;

import android.content.Context;

/**
 * The image loader's global settings, made by ConfigBuilder and passed once to ImageLoader.init.
 */
public final class ImageLoaderConfig
{
	final Context context;
	final QueueOrder queueOrder;
	final CacheNameGenerator fileNameGenerator;

	ImageLoaderConfig(ConfigBuilder builder)
	{
		context = builder.context;
		queueOrder = builder.queueOrder;
		fileNameGenerator = builder.fileNameGenerator;
	}
}

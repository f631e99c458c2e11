/*
 * Fluent builder for the image loader's configuration. Each setter returns this so calls chain,
 * and build hands the builder to the ImageLoaderConfig constructor.
 */
package unnamed;

import android.content.Context;

/**
 * Builds an ImageLoaderConfig. Loads start in FIFO order unless set otherwise.
 */
public final class ConfigBuilder
{
	final Context context;
	QueueOrder queueOrder = QueueOrder.FIFO;
	/**
	 * Names come from the uri's hash code unless another generator is set.
	 */
	CacheNameGenerator fileNameGenerator = new CacheNameGenerator();

	public ConfigBuilder(Context context)
	{
		this.context = context;
	}

	public ConfigBuilder setQueueOrder(QueueOrder queueOrder)
	{
		this.queueOrder = queueOrder;
		return this;
	}

	public ConfigBuilder setFileNameGenerator(CacheNameGenerator fileNameGenerator)
	{
		this.fileNameGenerator = fileNameGenerator;
		return this;
	}

	public ImageLoaderConfig build()
	{
		return new ImageLoaderConfig(this);
	}
}

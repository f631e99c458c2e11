/*
 * displayImage and loadImage each build a LoadTask and hand it to start. start posts
 * onLoadingStarted, then either completes at once from the memory cache or queues the task on the
 * pool. A worker waits while paused and drops the task if its view has a newer load; otherwise it
 * decodes, applies the processor, caches, and posts the result back to the main thread. viewTasks,
 * paused and memoryCache are shared between the main thread and the workers. init must run before
 * any load, since the pool, cache and config are made there.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's image loader: decodes image files on background threads, shrunk to the size they are
 * shown at, passes each bitmap through the options' processor with the caller's type, and reports
 * to an ImageLoadListener on the main thread. One instance, set up once by init.
 */
public final class ImageLoader
{
	/**
	 * Used as both core and maximum size, so at most three decodes run at once and further loads
	 * wait in the queue.
	 */
	private static final int THREAD_POOL_SIZE = 3;
	private static final String FILE_SCHEME = "file://";

	private static ImageLoader instance;

	/**
	 * config, executor and memoryCache stay null until init, so a load before it throws
	 * NullPointerException.
	 */
	private ImageLoaderConfig config;
	private ExecutorService executor;
	private LruCache<String, Bitmap> memoryCache;
	/** The newest load of each view; an older load of the same view is dropped. */
	private final Map<ImageView, LoadTask> viewTasks = Collections.synchronizedMap(new WeakHashMap<ImageView, LoadTask>());
	/**
	 * Guards paused; idle workers wait on it until resume.
	 */
	private final Object pauseLock = new Object();
	private boolean paused;

	private ImageLoader()
	{
	}

	public static synchronized ImageLoader getInstance()
	{
		if (instance == null)
		{
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * Takes the configuration and starts the loader threads. A later call replaces both, and
	 * empties the memory cache.
	 */
	public synchronized void init(ImageLoaderConfig config)
	{
		// shutdownNow interrupts the old workers and takes the old pool's queued loads off its
		// queue, so they never run.
		if (executor != null)
		{
			executor.shutdownNow();
		}
		this.config = config;
		// LIFO: a waiting load is put at the head of the queue, so the newest starts first.
		BlockingQueue<Runnable> queue = config.queueOrder == QueueOrder.LIFO
				? new LinkedBlockingDeque<Runnable>()
				{
					@Override
					public boolean offer(Runnable runnable)
					{
						// ThreadPoolExecutor queues work through offer once all threads are busy,
						// and the deque's take reads from the head, so the newest waiting load
						// runs next. Example: A, B and C queued in that order start as C, B, A.
						return offerFirst(runnable);
					}
				}
				: new LinkedBlockingQueue<Runnable>();
		executor = new ThreadPoolExecutor(THREAD_POOL_SIZE, THREAD_POOL_SIZE, 0L, TimeUnit.MILLISECONDS, queue, new ThreadFactory()
		{
			@Override
			public Thread newThread(Runnable runnable)
			{
				Thread thread = new Thread(runnable, "image-loader");
				thread.setDaemon(true);
				thread.setPriority(Thread.NORM_PRIORITY - 1);
				return thread;
			}
		});
		// An eighth of the heap, counted in bitmap bytes.
		memoryCache = new LruCache<String, Bitmap>((int)(Runtime.getRuntime().maxMemory() / 8))
		{
			// Without this override, LruCache counts each entry as 1. Example: a 256 MB heap gives
			// a limit of 33,554,432 bytes, room for about four 1080x1920 ARGB_8888 bitmaps of
			// 8,294,400 bytes each.
			@Override
			protected int sizeOf(String key, Bitmap bitmap)
			{
				return bitmap.getByteCount();
			}
		};
	}

	/**
	 * Loads the image at uri (a file:// uri or a plain path) for imageView and sets it there when
	 * done, unless a later displayImage on the same view has replaced this one.
	 */
	public void displayImage(String uri, ImageView imageView, DisplayOptions options, ImageLoadListener listener, int type)
	{
		// Size and scale type are read here, on the caller's thread, from the view as it is now.
		LoadTask task = new LoadTask(uri, imageView, targetSize(imageView), viewScaleType(imageView), options, listener, type);
		// Replaces any earlier entry for this view, so the older task fails isCurrent and its
		// result is dropped.
		viewTasks.put(imageView, task);
		if (options.resetViewBeforeLoading)
		{
			imageView.setImageDrawable(null);
		}
		start(task);
	}

	/**
	 * Loads the image at uri (a file:// uri or a plain path) shrunk to cover targetSize, and
	 * hands it only to the listener.
	 */
	public void loadImage(String uri, ImageSize targetSize, DisplayOptions options, ImageLoadListener listener, int type)
	{
		start(new LoadTask(uri, null, targetSize, ViewScaleType.CROP, options, listener, type));
	}

	/**
	 * Loads not yet started wait until resume; loads already decoding finish.
	 */
	public void pause()
	{
		synchronized (pauseLock)
		{
			paused = true;
		}
	}

	public void resume()
	{
		synchronized (pauseLock)
		{
			paused = false;
			pauseLock.notifyAll();
		}
	}

	private void start(final LoadTask task)
	{
		// Posted before the cache lookup and before any delivery, which posts to the same main
		// looper, so onLoadingStarted runs first.
		post(new Runnable()
		{
			@Override
			public void run()
			{
				if (task.isCurrent())
				{
					task.listener.onLoadingStarted();
				}
			}
		});
		// A cached bitmap is handed over at once, even while paused.
		Bitmap cached = task.options.cacheInMemory ? memoryCache.get(task.cacheKey) : null;
		if (cached != null)
		{
			task.complete(cached);
		}
		else
		{
			executor.execute(task);
		}
	}

	private static void post(Runnable runnable)
	{
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	/**
	 * The view's size; before layout, its layout size; failing that, the screen's.
	 */
	private ImageSize targetSize(ImageView imageView)
	{
		DisplayMetrics metrics = config.context.getResources().getDisplayMetrics();
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		int width = imageView.getWidth();
		// A width of 0 means the view is not laid out yet. MATCH_PARENT (-1) and WRAP_CONTENT (-2)
		// are also not above 0, so they fall through to the screen size. Example: an unlaid view
		// with MATCH_PARENT width on a 1080-pixel-wide screen gets width 1080.
		if (width <= 0 && params != null)
		{
			width = params.width;
		}
		if (width <= 0)
		{
			width = metrics.widthPixels;
		}
		int height = imageView.getHeight();
		if (height <= 0 && params != null)
		{
			height = params.height;
		}
		if (height <= 0)
		{
			height = metrics.heightPixels;
		}
		return new ImageSize(width, height);
	}

	/**
	 * Scale types that fill the view and cut off the rest crop; the others fit inside.
	 */
	private static ViewScaleType viewScaleType(ImageView imageView)
	{
		ImageView.ScaleType scaleType = imageView.getScaleType();
		if (scaleType == ImageView.ScaleType.CENTER_CROP || scaleType == ImageView.ScaleType.CENTER
				|| scaleType == ImageView.ScaleType.MATRIX)
		{
			return ViewScaleType.CROP;
		}
		return ViewScaleType.FIT_INSIDE;
	}

	/**
	 * Reads the image's bounds, then decodes it with the sample size its scale type gives for the
	 * target and the options' bitmap config. Returns null when the file is no decodable image.
	 */
	private static Bitmap decode(String uri, ImageSize targetSize, ViewScaleType viewScaleType, DisplayOptions options) throws IOException
	{
		String path = uri.startsWith(FILE_SCHEME) ? uri.substring(FILE_SCHEME.length()) : uri;

		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		InputStream in = new FileInputStream(path);
		try
		{
			BitmapFactory.decodeStream(in, null, bounds);
		}
		finally
		{
			in.close();
		}

		// New options are needed because the bounds ones still have inJustDecodeBounds set. The
		// file is opened again because the first stream was read and closed.
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		ImageSize srcSize = new ImageSize(bounds.outWidth, bounds.outHeight);
		switch (options.imageScaleType)
		{
			case IN_SAMPLE_POWER_OF_2:
				decodeOptions.inSampleSize = ContainerMap.calculateInSampleSize(srcSize, targetSize, viewScaleType, true);
				break;
			case EXACTLY:
				decodeOptions.inSampleSize = ContainerMap.calculateInSampleSize(srcSize, targetSize, viewScaleType, false);
				break;
			default:
				// NONE decodes every pixel: a sample size of 1 does not shrink.
				decodeOptions.inSampleSize = 1;
				break;
		}
		decodeOptions.inPreferredConfig = options.bitmapConfig;
		in = new FileInputStream(path);
		try
		{
			return BitmapFactory.decodeStream(in, null, decodeOptions);
		}
		finally
		{
			in.close();
		}
	}

	/**
	 * One load. imageView is null for loadImage.
	 */
	private final class LoadTask implements Runnable
	{
		final String uri;
		final ImageView imageView;
		final ImageSize targetSize;
		final ViewScaleType viewScaleType;
		final DisplayOptions options;
		final ImageLoadListener listener;
		final int type;
		/**
		 * The same file at two target sizes gets two keys and two cache entries. Example: if the
		 * generator gives "k" for uri, a 480x800 target gives "k_480x800".
		 */
		final String cacheKey;

		LoadTask(String uri, ImageView imageView, ImageSize targetSize, ViewScaleType viewScaleType, DisplayOptions options, ImageLoadListener listener, int type)
		{
			this.uri = uri;
			this.imageView = imageView;
			this.targetSize = targetSize;
			this.viewScaleType = viewScaleType;
			this.options = options;
			this.listener = listener;
			this.type = type;
			this.cacheKey = config.fileNameGenerator.generate(uri) + "_" + targetSize.width + "x" + targetSize.height;
		}

		/**
		 * False once a later displayImage has taken this load's view.
		 */
		boolean isCurrent()
		{
			// deliver removes the view's entry, so once a view's load has delivered, it fails this
			// test too.
			return imageView == null || viewTasks.get(imageView) == this;
		}

		@Override
		public void run()
		{
			synchronized (pauseLock)
			{
				// A loop, not an if: paused may be set again before this thread gets the lock
				// back.
				while (paused)
				{
					try
					{
						pauseLock.wait();
					}
					catch (InterruptedException e)
					{
						// The loader was set up again; this load is dropped.
						return;
					}
				}
			}
			// Checked after the wait, so a view rebound during the pause costs no decode.
			if (!isCurrent())
			{
				return;
			}
			Bitmap bitmap;
			try
			{
				bitmap = decode(uri, targetSize, viewScaleType, options);
			}
			catch (IOException e)
			{
				fail(LoadFailure.FailType.IO_ERROR);
				return;
			}
			if (bitmap == null)
			{
				fail(LoadFailure.FailType.DECODING_ERROR);
				return;
			}
			if (options.processor != null)
			{
				// The processed bitmap is what gets cached and delivered; a later cache hit is not
				// processed again.
				bitmap = options.processor.transformBitmap(bitmap, type);
			}
			if (options.cacheInMemory)
			{
				memoryCache.put(cacheKey, bitmap);
			}
			complete(bitmap);
		}

		void complete(Bitmap bitmap)
		{
			deliver(bitmap, null);
		}

		void fail(LoadFailure.FailType failType)
		{
			deliver(null, failType);
		}

		/**
		 * On the main thread, unless a newer load took the view: sets the bitmap on the view and
		 * reports it, or reports the failure.
		 */
		private void deliver(final Bitmap bitmap, final LoadFailure.FailType failType)
		{
			post(new Runnable()
			{
				@Override
				public void run()
				{
					if (!isCurrent())
					{
						return;
					}
					if (imageView != null)
					{
						// After this the view maps to no task. The map's keys are weak, so views
						// that are discarded also drop out.
						viewTasks.remove(imageView);
						if (failType == null)
						{
							// On failure the view keeps what it showed, or stays blank if
							// resetViewBeforeLoading cleared it.
							imageView.setImageBitmap(bitmap);
						}
					}
					if (failType == null)
					{
						listener.onLoadingComplete(bitmap);
					}
					else
					{
						listener.onLoadingFailed(new LoadFailure(failType));
					}
				}
			});
		}
	}
}

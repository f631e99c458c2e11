/*
 * Exercises the image loader's pieces without a screen: ContainerMap's sample size, ImageLoader's
 * callbacks recorded by Outcome, and the index that ImageStore names a file with and
 * GalleryState.decodeTag reads back. load starts a load and then polls the recorder while
 * AppRun.idle runs the main looper, until the loader reports a bitmap or a failure.
 */
package com.vellafen.groopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.ContainerMap;
import unnamed.DisplayOptionsBuilder;
import unnamed.GalleryState;
import unnamed.ImageLoader;
import unnamed.ImageScaleType;
import unnamed.ImageSize;
import unnamed.ImageStore;
import unnamed.ViewScaleType;
import unnamed.LoadFailure;
import unnamed.ImageLoadListener;

/**
 * The rules the gallery rests on: the loader's sample sizes and failure kinds, and the image index
 * kept in a file's name.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryRulesTest {

	@Test
	public void sampleSizeFitsInsideOrCropsByPowersOfTwoOrWholeRatios() {
		ImageSize source = new ImageSize(2000, 600);
		ImageSize target = new ImageSize(300, 300);
		// For 2000 × 600 into 300 × 300, fit-inside goes by the larger ratio, 2000 / 300 ≈ 6.67,
		// giving 6 whole or 4 as a power of two. Crop goes by the smaller ratio, 600 / 300 = 2,
		// either way.
		assertEquals(4, ContainerMap.calculateInSampleSize(source, target, ViewScaleType.FIT_INSIDE, true));
		assertEquals(6, ContainerMap.calculateInSampleSize(source, target, ViewScaleType.FIT_INSIDE, false));
		assertEquals(2, ContainerMap.calculateInSampleSize(source, target, ViewScaleType.CROP, true));
		assertEquals(2, ContainerMap.calculateInSampleSize(source, target, ViewScaleType.CROP, false));
		// a smaller source is never scaled up
		assertEquals(1, ContainerMap.calculateInSampleSize(new ImageSize(200, 100), target, ViewScaleType.CROP, false));
	}

	/** What one load reported. */
	private static final class Outcome extends ImageLoadListener {
		/**
		 * Each field is set by one callback; load stops waiting once bitmap or failure is set.
		 */
		boolean started;
		Bitmap bitmap;
		LoadFailure failure;

		@Override
		public void onLoadingStarted() {
			started = true;
		}

		@Override
		public void onLoadingFailed(LoadFailure failure) {
			this.failure = failure;
		}

		@Override
		public void onLoadingComplete(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
	}

	private static Outcome load(File file, DisplayOptionsBuilder options) throws InterruptedException {
		Outcome outcome = new Outcome();
		// The last argument, 3, reaches the processor as its type.
		ImageLoader.getInstance().loadImage("file://" + file.getAbsolutePath(), new ImageSize(100, 100),
				options.build(), outcome, 3);
		// The limit is 10000 counted ms, or 500 passes of 20 ms sleep plus looper work.
		for (int waited = 0; waited < 10000 && outcome.bitmap == null && outcome.failure == null; waited += 20) {
			Thread.sleep(20);
			AppRun.idle();
		}
		return outcome;
	}

	@Test
	public void loaderShrinksAndProcessesByTypeOrReportsHowItFailed() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		File image = new File(dir, "image.png");
		FileOutputStream out = new FileOutputStream(image);
		Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		final Bitmap processed = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		final int[] type = new int[1];
		DisplayOptionsBuilder options = new DisplayOptionsBuilder();
		// With EXACTLY, the processor gets the 400 × 400 picture scaled to the 100 px target
		// width.
		options.imageScaleType = ImageScaleType.EXACTLY;
		// The processor's return value replaces the decoded bitmap, so the listener receives
		// processed.
		options.processor = (bitmap, t) -> {
			assertEquals(100, bitmap.getWidth());
			type[0] = t;
			return processed;
		};
		Outcome done = load(image, options);
		assertEquals(true, done.started);
		assertSame(processed, done.bitmap);
		assertEquals(3, type[0]);

		// Bytes that are not an image give DECODING_ERROR, while a file that does not exist gives
		// IO_ERROR with no bitmap.
		File garbage = new File(dir, "garbage.png");
		out = new FileOutputStream(garbage);
		out.write("no picture".getBytes());
		out.close();
		assertEquals(LoadFailure.FailType.DECODING_ERROR, load(garbage, options).failure.type);
		Outcome missing = load(new File(dir, "missing.png"), options);
		assertEquals(LoadFailure.FailType.IO_ERROR, missing.failure.type);
		assertNull(missing.bitmap);
	}

	@Test
	public void fileNamesKeepTheImageIndexAndForeignNamesReadAsFive() {
		for (int index = 0; index <= 4; index++) {
			File file = ImageStore.createImageFile(RuntimeEnvironment.getApplication(), index);
			assertEquals(index, GalleryState.decodeTag(file.getName()));
		}
		// A long name from elsewhere reads as 5, like a short one.
		assertEquals(5, GalleryState.decodeTag("IMG_20240101_120000_holiday_photo.png"));
		assertEquals(5, GalleryState.decodeTag("short.png"));
	}
}

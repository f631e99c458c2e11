/*
 * Checks GroupPhotoEngine's native calls and ImageStore's file naming directly, without opening a
 * screen. Tests build synthetic scenes with Shots.scene and move pixels between Bitmap and OpenCV
 * Mat, passing native Mat addresses to the engine. The scrambling test sets keys through
 * GalleryState.storeBinary, and reset nulls encodedText before each test so nothing set earlier
 * carries over.
 */
package com.vellafen.groopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vellafen.groopic.engine.GroupPhotoEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.GalleryState;
import unnamed.ImageStore;

/**
 * The rules the camera rests on: libgroopic's scrambling (f, g), matching (d) and blending
 * (e), and the image index that ImageStore hides in a file's name.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void reset() {
		GalleryState.encodedText = null;
	}

	private static Mat mat(Bitmap bitmap) {
		Mat mat = new Mat();
		// bitmapToMat fills the new Mat with the bitmap's pixels, so its native address can be
		// passed to the engine.
		Utils.bitmapToMat(bitmap, mat);
		return mat;
	}

	/**
	 * Pixels are compared as ARGB ints; bitmaps of different sizes give arrays of different
	 * lengths and so compare unequal.
	 */
	private static boolean samePixels(Bitmap one, Bitmap two) {
		int[] a = new int[one.getWidth() * one.getHeight()];
		int[] b = new int[two.getWidth() * two.getHeight()];
		one.getPixels(a, 0, one.getWidth(), 0, 0, one.getWidth(), one.getHeight());
		two.getPixels(b, 0, two.getWidth(), 0, 0, two.getWidth(), two.getHeight());
		return java.util.Arrays.equals(a, b);
	}

	@Test
	public void scrambleReadsBackExactlyWithItsKeyOnly() throws Exception {
		Bitmap photo = Shots.scene(42, 0, 0, true, true, true);
		// The key is read when each call runs: it is set before encryptImage and changed before
		// the last decryptImage.
		GalleryState.storeBinary("9774d56d682e549c");
		Bitmap scrambled = GroupPhotoEngine.encryptImage(photo, app);
		assertFalse(samePixels(photo, scrambled));
		assertFalse(Shots.isPerson(scrambled, Shots.A, Shots.A_COLOUR));

		// Saved as the app saves it and read back, it unscrambles to the photo.
		String uri = ImageStore.saveBitmap(ImageStore.createImageFile(app, 3), scrambled, 3);
		Bitmap read = BitmapFactory.decodeFile(uri.substring(7));
		assertTrue(samePixels(photo, GroupPhotoEngine.decryptImage(read)));

		// Another device's key gives no photo.
		GalleryState.storeBinary("0123456789abcdef");
		Bitmap wrong = GroupPhotoEngine.decryptImage(read);
		assertFalse(samePixels(photo, wrong));
		assertFalse(Shots.isPerson(wrong, Shots.A, Shots.A_COLOUR));
	}

	@Test
	public void matchesShotsOfTheSameSceneOnly() {
		Mat first = mat(Shots.scene(42, 0, 0, true, true, false));
		Mat second = mat(Shots.scene(42, 14, 8, true, false, true));
		// Native Mat addresses are passed, not the Mats themselves.
		assertTrue(GroupPhotoEngine.d(first.getNativeObjAddr(), second.getNativeObjAddr()));
		// The same memory now holds a shot of another scene: the features kept are no longer its.
		mat(Shots.scene(7, 14, 8, true, false, true)).copyTo(second);
		assertFalse(GroupPhotoEngine.d(first.getNativeObjAddr(), second.getNativeObjAddr()));
	}

	@Test
	public void blendTakesTheMissingPersonFromTheOtherShot() {
		Bitmap shot1 = Shots.scene(42, 0, 0, true, true, false);
		Bitmap shot2 = Shots.scene(42, 14, 8, true, false, true);
		Mat out = new Mat();
		// The third argument is B's x in shot 1; the fourth is C's x plus 14, the x shift given to
		// shot 2's scene.
		GroupPhotoEngine.e(mat(shot1).getNativeObjAddr(), mat(shot2).getNativeObjAddr(), Shots.B * Shots.WIDTH,
				Shots.C * Shots.WIDTH + 14, out.getNativeObjAddr());
		// The bitmap takes out's size, which matToBitmap requires.
		Bitmap group = Bitmap.createBitmap(out.cols(), out.rows(), Bitmap.Config.ARGB_8888);
		Utils.matToBitmap(out, group);
		assertTrue(Shots.isPerson(group, Shots.A, Shots.A_COLOUR));
		assertTrue(Shots.isPerson(group, Shots.B, Shots.B_COLOUR));
		assertTrue(Shots.isPerson(group, Shots.C, Shots.C_COLOUR));
	}

	@Test
	public void imageFileNamesCarryTheirIndex() {
		for (int index = 0; index <= 5; index++) {
			File file = ImageStore.createImageFile(app, index);
			assertEquals(index, GalleryState.decodeTag(file.getName()));
		}
		// A name that is too short to carry an index reads as 5.
		assertEquals(5, GalleryState.decodeTag("short.png"));
	}
}

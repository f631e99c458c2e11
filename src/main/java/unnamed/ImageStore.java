/*
 * Produces names for new image files and writes bitmaps under them. createImageFile must come
 * first, since the index lives only in the name it builds. saveBitmap returns the uri form that
 * ImageLoader accepts.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Names and writes the app's images in the public Pictures/groopic folder. A name is 8 random
 * letters, the 14-character timestamp, "_", the image index hidden by GalleryState.encodeTag, and
 * the extension; GalleryState.decodeTag reads the index back from it.
 */
public final class ImageStore {

	/** PNG is lossless, so scrambled images read back exactly. */
	public static final String EXTENSION = ".png";

	private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final Random RANDOM = new Random();

	/**
	 * Creates the folder if it is missing and returns a new file in it for the image of the given
	 * index. The random letters keep names apart when several images are saved in the same second.
	 */
	public static File createImageFile(Context context, int index) {
		File mediaDir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "groopic");
		if (!mediaDir.exists()) {
			mediaDir.mkdirs();
		}
		StringBuilder name = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			// 52 letters give 52^8, about 5.3e13, possible prefixes.
			name.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
		}
		// Locale.US keeps the digits ASCII in any device locale. The same string is written into
		// the name and passed to encodeTag, so the tag belongs to this timestamp.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
		name.append(timeStamp).append('_').append(GalleryState.encodeTag(timeStamp, index)).append(EXTENSION);
		return new File(mediaDir, name.toString());
	}

	/**
	 * Writes the bitmap to the file and returns its "file://" uri. The index is already part of
	 * the file's name.
	 */
	public static String saveBitmap(File file, Bitmap bitmap, int index) {
		AppInitializer.saveBitmap(file, bitmap);
		return "file://" + file.getAbsolutePath();
	}
}

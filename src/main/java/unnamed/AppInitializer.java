/*
 * Static helpers for the app's debug log, for writing bitmaps to files as PNG and for loading the
 * gallery list on the current thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static helpers: the debug log, the image writer and the gallery state set-up for screens that
 * start before the splash screen has loaded it.
 */
public final class AppInitializer {

	public static void log(String message) {
		Log.d("groopic", message);
	}

	/**
	 * Writes the bitmap as PNG, replacing the file's contents. A failed write is logged.
	 */
	public static void saveBitmap(File file, Bitmap bitmap) {
		// Opening, compressing and closing share one handler: an IOException from any of them is
		// logged and the method returns normally.
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				// Runs even when compress throws, so the stream is not left open.
				out.close();
			}
		} catch (IOException e) {
			Log.e("groopic", "Could not save " + file + ": " + e.getMessage());
		}
	}

	/**
	 * Fills GalleryState.galleryItems from the media folder on the calling thread, as the splash
	 * screen's GalleryLoadTask does in the background. With no context, the task must not reach
	 * its SD card error toast: the folder has to exist or be creatable.
	 */
	public static void init() {
		new GalleryLoadTask(null).doInBackground();
	}
}

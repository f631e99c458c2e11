package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultImageCopyTask extends AsyncTask {

	private Context context;

	public DefaultImageCopyTask(Context ctx){
		context = ctx;
	}

	/**
	 * Copies the bundled default images only on the first run, when the media folder does not
	 * exist yet, and only while the storage is writable.
	 */
	@Override
	protected Object doInBackground(Object... params) {

		boolean storageReady;
		String storageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(storageState)) {
			storageReady = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageState)) {
			storageReady = false;
		} else {
			storageReady = false;
		}

		// copy the default images only when the folder doesn't exist yet
		File mediaDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "groopic");

		boolean copyFiles = false;
		if (storageReady && !mediaDir.exists()) {
			copyFiles = true;
		}

		if (copyFiles) {
			copyDefaultImages();
		}

		return null;
	}

	private void copyDefaultImages() {
		AssetManager assetManager = context.getAssets();

		String[] files = null;
		try {
			files = assetManager.list("default_images");
		} catch (IOException e) {
			e.getMessage();
		}

		// Each asset is handled separately, so an IOException on one file skips only that file.
		for(String file: files){
			try{

				InputStream stream = assetManager.open("default_images" + "/" + file);
				// Images are decoded and saved, tagged as index 0 (default image), only while the
				// engine is in use; otherwise the stream is just opened and closed.
				try {
					if (GalleryState.useEngine){
						Bitmap bitmap = BitmapFactory.decodeStream(stream);
						ImageStore.saveBitmap(ImageStore.createImageFile(context, 0), bitmap, 0);
					}
				} finally {
					stream.close();
				}


				} catch (IOException e) {
					e.getMessage();
				}
			}

	}

}

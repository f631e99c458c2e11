/*
 * Background task that writes a captured photo to storage and records it in the shared gallery
 * state. doInBackground saves the bitmap under the task's index, passing it through
 * GroupPhotoEngine.encryptImage first when the engine is enabled. onPostExecute then runs on the
 * UI thread and stores the returned file name in GalleryState.photos. Saving index 3 also starts a
 * CollageTask.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.vellafen.groopic.engine.GroupPhotoEngine;

/**
 * Saves the first bitmap under the given index and records photos 1 to 3 in GalleryState.photos.
 */
public final class CameraPhotoSaveTask extends AsyncTask<Bitmap, Integer, String> {

	private Context context;
	/**
	 * The photo slot; it picks both the file created and the photos entry that is filled.
	 */
	private int index;

	public CameraPhotoSaveTask(Context ctx, int idx){
		context = ctx;
		index = idx;
	}

	@Override
	protected String doInBackground(Bitmap... bitmaps) {

		// Index 5 is always saved as given, without encryptImage.
		if(GalleryState.useEngine && index != 5){
			// Only the first bitmap is used; any further arguments are ignored.
			Bitmap input = bitmaps[0];
			return ImageStore.saveBitmap(ImageStore.createImageFile(context, index), GroupPhotoEngine.encryptImage(input, context), index);
		}else{
			return ImageStore.saveBitmap(ImageStore.createImageFile(context, index), bitmaps[0], index);
		}
	}

	@Override
	protected void onPostExecute(String filename) {
		// Created lazily with five slots.
		if (GalleryState.photos == null) {
			// three photos, the collage and one extra slot
			GalleryState.photos = new PhotoItem[5];
		}

		// Index 1 to 3 map to slots 0 to 2; other indices are saved but not recorded.
		switch (index) {
		case 1:
			GalleryState.photos[0] = new PhotoItem(filename, false, index);
			break;
		case 2:
			GalleryState.photos[1] = new PhotoItem(filename, false, index);
			break;
		case 3:
			GalleryState.photos[2] = new PhotoItem(filename, false, index);
			break;
		}

		if (index == 3) {
			// Saving the third photo starts the collage. The thread pool lets it run alongside
			// other AsyncTasks instead of queueing behind them.
			new CollageTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		}
	}
}

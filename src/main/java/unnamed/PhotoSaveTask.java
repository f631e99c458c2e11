/*
 * Runs the post-purchase rewrite for BillingActivity: onPreExecute shows the activity's
 * non-cancellable dialog and zeroes the counter, doInBackground rewrites matching gallery files in
 * place and asks the media scanner to rescan each, and onPostExecute closes the dialog and the
 * activity. With at least one file written the close is immediate; with none it waits two seconds
 * through PostExecuteDelayRunnable.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import com.vellafen.groopic.billing.BillingActivity;
import com.vellafen.groopic.engine.GroupPhotoEngine;

import java.io.File;

/**
 * Overwrites every gallery item whose type is not 4, 5 or 0 (collages, normal photos and default
 * images are never scrambled) with its decryptImage result, then closes the activity.
 */
public final class PhotoSaveTask extends AsyncTask<Object, Object, String> {

	/**
	 * Package-private so PostExecuteDelayRunnable can reach the activity.
	 */
	BillingActivity activity;
	private int successCount;

	@Override
	protected final String doInBackground(Object... params) {
		return savePhotos();
	}
	
	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		if (successCount > 0) {
			BillingActivity.getDialog(activity).hide();
			AppInitializer.log("Post-execute");
			activity.finish();
		}
		else {
			Handler handler = new Handler();
			handler.postDelayed(new PostExecuteDelayRunnable(this), 2000);
		}
	}

    private PhotoSaveTask(BillingActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is unused; it only exposes the private constructor.
     */
    public PhotoSaveTask(BillingActivity activity, byte b) {
        this(activity);
	}
	
    @Override
	protected final void onPreExecute() {
		super.onPreExecute();
		BillingActivity.getDialog(activity).setCancelable(false);
		BillingActivity.getDialog(activity).show();
		AppInitializer.log("Pre-execute");
		successCount = 0;
	}

	private String savePhotos() {
		for (int i = 0; i < GalleryState.galleryItems.size(); i++) {
			if ((GalleryState.galleryItems.get(i).index != 4) && (GalleryState.galleryItems.get(i).index != 5) && (GalleryState.galleryItems.get(i).index != 0)) {
				String fullPath = GalleryState.galleryItems.get(i).uri;
				// strip the "file://" prefix
				fullPath = fullPath.substring(7, fullPath.length());
				Bitmap input = BitmapFactory.decodeFile(fullPath);
				Bitmap decrypted;
				decrypted = GroupPhotoEngine.decryptImage(input);
				File file = new File(fullPath);
				AppInitializer.saveBitmap(file, decrypted);
				// The scan broadcast makes the media store pick up the rewritten file.
				activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fullPath))));
				// Recycled right after saving, so each iteration holds at most one decrypted
				// bitmap.
				decrypted.recycle();
				successCount++;
			}
		}
		return null;
	}
}

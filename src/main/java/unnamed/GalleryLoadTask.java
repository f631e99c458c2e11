package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.util.LinkedList;

public final class GalleryLoadTask extends AsyncTask {

	private Context context;

	public GalleryLoadTask(Context ctx){
		context = ctx;
	}

	@Override
	protected Object doInBackground(Object... params) {
		File mediaDir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "groopic");

		// try to create the directory if it doesn't already exist
		if(!mediaDir.exists() && !mediaDir.mkdirs()){
			// This runs on a worker thread, so the toast is shown from the main one.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, "SD CARD ERROR: FIX IT AND TRY AGAIN", Toast.LENGTH_LONG).show();
				}
			});
		}

		File[] ourPhotos = mediaDir.listFiles(new GalleryFileFilter(this));
		if (GalleryState.galleryItems == null) {
			GalleryState.galleryItems = new LinkedList<PhotoItem>();
		}
		GalleryState.galleryItems.clear();
		// listFiles returns null when the folder is missing or unreadable, which leaves the list
		// empty.
		if(ourPhotos != null) {
			for (File f : ourPhotos) {
				int index = GalleryState.decodeTag(f.getName());
				PhotoItem photoItem = new PhotoItem("file://" + f.getAbsolutePath(), false, index);
				GalleryState.galleryItems.add(photoItem);
			}
		}
		return null;
	}

}

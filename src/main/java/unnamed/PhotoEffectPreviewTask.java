/*
 * Copies the given bitmap as mutable RGB_565 on a worker thread, filters the copy with
 * PhotoProcessing using the first parameter as the filter id, and shows the returned bitmap in the
 * ImageView on the main thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.lightbox.android.photoprocessing.PhotoProcessing;

public final class PhotoEffectPreviewTask extends AsyncTask<Integer, Void, Bitmap> {
	private Bitmap bitmap;
	private ImageView imageView;

	public PhotoEffectPreviewTask(ImageView iv, Bitmap bm){
		imageView = iv;
		bitmap = bm;
	}

	@Override
	protected void onPreExecute(){
		super.onPreExecute();

	}

	@Override
	protected Bitmap doInBackground(Integer... params) {
		Bitmap bm = bitmap.copy(Bitmap.Config.RGB_565, true);
		return PhotoProcessing.applyFilter(bm, params[0]);
	}

	@Override
	protected void onPostExecute(Bitmap filteredBitmap) {
		super.onPostExecute(filteredBitmap);
		imageView.setImageBitmap(filteredBitmap);
	}

}

/*
 * Follows the same copy-then-filter steps as the preview task: the first parameter picks the
 * PhotoProcessing filter, the source bitmap is only copied, and the result goes to the ImageView
 * once the worker finishes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.lightbox.android.photoprocessing.PhotoProcessing;

public final class PhotoEffectTask extends AsyncTask<Integer, Void, Bitmap> {
	private Bitmap bitmap;
	private ImageView imageView;

	public PhotoEffectTask(ImageView iv, Bitmap bm){
		imageView = iv;
		bitmap = bm;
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

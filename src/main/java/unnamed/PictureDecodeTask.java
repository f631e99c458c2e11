/*
 * Prepares a captured shot for the merge engine in the background. doInBackground caps the width
 * at 1280 px. Mode 1 stores the bitmap as previewBitmap, starts a PreviewScaleTask for the edges
 * overlay and loads it into GroupPhotoEngine as the first image. Mode 2 stores it as collageBitmap
 * and loads it as the second image, with no overlay. Both modes save a copy through a
 * CameraPhotoSaveTask.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.vellafen.groopic.CameraScreenActivity;
import com.vellafen.groopic.engine.GroupPhotoEngine;

public final class PictureDecodeTask extends AsyncTask
{
  private CameraScreenActivity activity;
  private int mode;

  public PictureDecodeTask(CameraScreenActivity activity, int mode)
  {
    this.activity = activity;
    this.mode = mode;
  }

  protected final Object doInBackground(Object[] params)
  {
    Bitmap[] bitmaps = (Bitmap[])params;
    Bitmap bitmap = null;
    // Downscale pictures wider than 1280 px
    if (bitmaps[0].getWidth() > 1280)
    {
      // Aspect ratio is kept: 4000x3000 gives scale = 0.32, so the result is 1280x960. Narrower
      // bitmaps are used unchanged.
      float scale = 1280.0F / bitmaps[0].getWidth();
      Matrix matrix = new Matrix();
      matrix.postScale(scale, scale);
      // The filter flag false scales without bilinear filtering.
      bitmap = Bitmap.createBitmap(bitmaps[0], 0, 0, bitmaps[0].getWidth(), bitmaps[0].getHeight(), matrix, false);
    }
    // bitmap is still null only when no scaling happened, and then the input itself is used.
    if (bitmap == null)
      bitmap = bitmaps[0];
    // Modes other than 1 and 2 only scale and return the bitmap.
    if (this.mode == 1)
    {
      GalleryState.previewBitmap = bitmap;
      new PreviewScaleTask(this.activity, (byte) 0).executeOnExecutor(GroupPhotoEngine.executor, new Bitmap[] { bitmap });
      CameraScreenActivity.setCapturedBitmap(this.activity, bitmap);
      new CameraPhotoSaveTask(CameraScreenActivity.getContext(this.activity), 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
      GroupPhotoEngine.loadFirstImage(bitmap);
    }
    else if (this.mode == 2)
    {
      GalleryState.collageBitmap = bitmap;
      CameraScreenActivity.setCapturedBitmap(this.activity, bitmap);
      new CameraPhotoSaveTask(CameraScreenActivity.getContext(this.activity), 2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
      GroupPhotoEngine.loadSecondImage(bitmap);
    }
    return bitmap;
  }

  protected final void onPostExecute(Object result)
  {
  }
}

package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.vellafen.groopic.CameraScreenActivity;
import com.vellafen.groopic.engine.GroupPhotoEngine;

/**
 * Shrinks a captured bitmap to at most 1280 px wide and passes it to the engine. Mode 1 sends it
 * as the first image and mode 2 as the second; both save a copy.
 */
public final class PictureDecodeTask extends AsyncTask
{
  private CameraScreenActivity activity;
  private int mode;

  public PictureDecodeTask(CameraScreenActivity paramCameraScreenActivity, int paramInt)
  {
    this.activity = paramCameraScreenActivity;
    this.mode = paramInt;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    Bitmap[] arrayOfBitmap = (Bitmap[])paramArrayOfObject;
    Bitmap localObject = null;
    // Downscale pictures wider than 1280 px
    if (arrayOfBitmap[0].getWidth() > 1280)
    {
      // Aspect ratio is kept: 4000x3000 gives f = 0.32, so the result is 1280x960. Narrower
      // bitmaps are used unchanged.
      float f = 1280.0F / arrayOfBitmap[0].getWidth();
      Matrix localMatrix = new Matrix();
      localMatrix.postScale(f, f);
      localObject = Bitmap.createBitmap(arrayOfBitmap[0], 0, 0, arrayOfBitmap[0].getWidth(), arrayOfBitmap[0].getHeight(), localMatrix, false);
    }
    if (localObject == null)
      localObject = arrayOfBitmap[0];
    // Only mode 1 also starts the overlay task. Saves go to the shared pool. Any other mode just
    // returns the bitmap.
    if (this.mode == 1)
    {
      GalleryState.previewBitmap = localObject;
      new PreviewScaleTask(this.activity, (byte) 0).executeOnExecutor(GroupPhotoEngine.executor, new Bitmap[] { localObject });
      CameraScreenActivity.setCapturedBitmap(this.activity, localObject);
      new CameraPhotoSaveTask(CameraScreenActivity.getContext(this.activity), 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Bitmap[] { localObject });
      GroupPhotoEngine.loadFirstImage(localObject);
    }
    else if (this.mode == 2)
    {
      GalleryState.collageBitmap = localObject;
      CameraScreenActivity.setCapturedBitmap(this.activity, localObject);
      new CameraPhotoSaveTask(CameraScreenActivity.getContext(this.activity), 2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Bitmap[] { localObject });
      GroupPhotoEngine.loadSecondImage(localObject);
    }
    return localObject;
  }

  protected final void onPostExecute(Object paramObject)
  {
  }
}

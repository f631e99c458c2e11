/*
 * Builds the translucent overlay shown after the first shot. doInBackground halves the bitmap, for
 * example 1280x960 to 640x480, and passes it through GroupPhotoEngine.encryptedBitmap.
 * onPostExecute shows the result at 67% opacity on the edges view and re-enables the three camera
 * buttons.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.vellafen.groopic.CameraScreenActivity;
import com.vellafen.groopic.engine.GroupPhotoEngine;

public final class PreviewScaleTask extends AsyncTask
{
  private CameraScreenActivity activity;

  protected final Object doInBackground(Object[] params)
  {
    Bitmap[] bitmaps = (Bitmap[])params;
    Matrix matrix = new Matrix();
    matrix.postScale(0.5F, 0.5F);
    return GroupPhotoEngine.encryptedBitmap(Bitmap.createBitmap(bitmaps[0], 0, 0, bitmaps[0].getWidth(), bitmaps[0].getHeight(), matrix, false));
  }

  protected final void onPostExecute(Object result)
  {
    Bitmap bitmap = (Bitmap)result;
    CameraScreenActivity.getEdgesImageView(this.activity).setAlpha(0.67F);
    CameraScreenActivity.getEdgesImageView(this.activity).setImageBitmap(bitmap);
    CameraScreenActivity.getHomeCameraButton(this.activity).setEnabled(true);
    CameraScreenActivity.getCameraButton(this.activity).setEnabled(true);
    CameraScreenActivity.getBackCameraButton(this.activity).setEnabled(true);
  }

  private PreviewScaleTask(CameraScreenActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The byte argument is ignored; this constructor only forwards to the private one.
   */
  PreviewScaleTask(CameraScreenActivity activity, byte unused)
  {
    this(activity);
  }
}

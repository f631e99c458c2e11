package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.vellafen.groopic.CameraScreenActivity;
import com.vellafen.groopic.engine.GroupPhotoEngine;

/**
 * Builds a half-size bitmap for the edges overlay, then re-enables the three camera buttons.
 */
public final class PreviewScaleTask extends AsyncTask
{
  private CameraScreenActivity activity;

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    Bitmap[] arrayOfBitmap = (Bitmap[])paramArrayOfObject;
    Matrix localMatrix = new Matrix();
    // A 1280x960 input gives 640x480.
    localMatrix.postScale(0.5F, 0.5F);
    return GroupPhotoEngine.encryptedBitmap(Bitmap.createBitmap(arrayOfBitmap[0], 0, 0, arrayOfBitmap[0].getWidth(), arrayOfBitmap[0].getHeight(), localMatrix, false));
  }

  protected final void onPostExecute(Object paramObject)
  {
    Bitmap localBitmap = (Bitmap)paramObject;
    // 0.67 alpha keeps the live preview visible beneath the overlay.
    CameraScreenActivity.getEdgesImageView(this.activity).setAlpha(0.67F);
    CameraScreenActivity.getEdgesImageView(this.activity).setImageBitmap(localBitmap);
    CameraScreenActivity.getHomeCameraButton(this.activity).setEnabled(true);
    CameraScreenActivity.getCameraButton(this.activity).setEnabled(true);
    CameraScreenActivity.getBackCameraButton(this.activity).setEnabled(true);
  }

  private PreviewScaleTask(CameraScreenActivity paramCameraScreenActivity)
  {
    this.activity = paramCameraScreenActivity;
  }

  /**
   * The byte argument is ignored; it only selects this constructor.
   */
  PreviewScaleTask(CameraScreenActivity paramCameraScreenActivity, byte paramByte)
  {
    this(paramCameraScreenActivity);
  }
}

/*
 * Takes the shot once autofocus reports back. In layout mode 1, and only while no capture is
 * pending, it locks exposure and white balance where the camera supports it, clears the preview
 * callbacks and calls takePicture with a PhotoTakenCallback. PhotoTakenCallback.onPictureTaken
 * clears the focusing flag set here at its start, so repeated focus callbacks cannot start a
 * second capture in between.
 */
package unnamed;

import android.hardware.Camera;
import android.view.View;

import com.vellafen.groopic.CameraScreenActivity;

public final class AutoFocusShutterCallback
  implements Camera.AutoFocusCallback
{
  private CameraScreenActivity activity;

  public AutoFocusShutterCallback(CameraScreenActivity activity)
  {
    this.activity = activity;
  }

  public final void onAutoFocus(boolean success, Camera camera)
  {
    // The success argument is not checked, so a failed focus still takes the picture.
    if ((GalleryState.layoutMode == 1) && (!CameraScreenActivity.isFocusing(this.activity)))
    {
      CameraScreenActivity.getFocusImageView(this.activity).clearAnimation();
      try
      {
        Camera.Parameters parameters = CameraScreenActivity.getCamera(this.activity).getParameters();
        if (parameters.isAutoExposureLockSupported())
          parameters.setAutoExposureLock(true);
        if (parameters.isAutoWhiteBalanceLockSupported())
          parameters.setAutoWhiteBalanceLock(true);
        CameraScreenActivity.getCamera(this.activity).setParameters(parameters);
      }
      catch (RuntimeException e)
      {
        Analytics.logEvent("getParametersRuntimeException");
        e.printStackTrace();
      }
      Analytics.logEvent("picture1");
      CameraScreenActivity.getCamera(this.activity).setPreviewCallback(null);
      CameraScreenActivity.getCamera(this.activity).setOneShotPreviewCallback(null);
      System.gc();
      CameraScreenActivity.getCamera(this.activity).takePicture(null, null, new PhotoTakenCallback(this.activity));
      CameraScreenActivity.setFocusing(this.activity, true);
      CameraScreenActivity.getFocusImageView(this.activity).setVisibility(View.GONE);
    }
  }
}

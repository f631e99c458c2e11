package unnamed;

import android.hardware.Camera;
import android.view.View;

import com.vellafen.groopic.CameraScreenActivity;

/**
 * The "flash off" counterpart of FlashOnClickListener. It shares the same menu-open flag and the
 * same expand-or-collapse behaviour.
 */
public final class FlashOffClickListener
  implements View.OnClickListener
{
  private CameraScreenActivity activity;

  public FlashOffClickListener(CameraScreenActivity paramCameraScreenActivity)
  {
    this.activity = paramCameraScreenActivity;
  }

  public final void onClick(View paramView)
  {
    boolean bool = false;
    if (CameraScreenActivity.isCapturing(this.activity))
    {
      CameraScreenActivity.getFlashSeparatorText(this.activity).setVisibility(8);
      CameraScreenActivity.getFlashOnText(this.activity).setVisibility(8);
      // Clearing busy undoes what the flash-on listener set.
      GalleryState.busy = false;
      try
      {
        if (CameraScreenActivity.getCamera(this.activity) == null)
          CameraScreenActivity.setCamera(this.activity, CameraScreenActivity.getSurfaceView(this.activity).openCamera());
        Camera.Parameters localParameters = CameraScreenActivity.getCamera(this.activity).getParameters();
        localParameters.setFlashMode("off");
        CameraScreenActivity.getCamera(this.activity).setParameters(localParameters);
        Analytics.logEvent("flashOff");
      }
      catch (Exception localException)
      {
        // Errors are only logged here, with no toast, and "flashOff" is not logged.
        Analytics.logEvent("FlashOffException");
      }
    }
    else
    {
      CameraScreenActivity.getFlashSeparatorText(this.activity).setVisibility(0);
      CameraScreenActivity.getFlashOffText(this.activity).setVisibility(0);
      CameraScreenActivity.getFlashOnText(this.activity).setVisibility(0);
    }
    // Toggle the flash menu state
    if (!CameraScreenActivity.isCapturing(this.activity))
      bool = true;
    CameraScreenActivity.setCapturing(this.activity, bool);
  }
}

package unnamed;

import android.hardware.Camera;
import android.view.View;
import android.widget.Toast;

import com.vellafen.groopic.CameraScreenActivity;

/**
 * The "flash on" entry of a collapsible flash menu. While the menu is open, a click selects flash
 * on and collapses the menu. While it is closed, a click shows all three labels.
 */
public final class FlashOnClickListener
  implements View.OnClickListener
{
  private CameraScreenActivity activity;

  public FlashOnClickListener(CameraScreenActivity paramCameraScreenActivity)
  {
    this.activity = paramCameraScreenActivity;
  }

  public final void onClick(View paramView)
  {
    boolean bool = false;
    // isCapturing is used here as the menu-open flag and is flipped at the end.
    if (CameraScreenActivity.isCapturing(this.activity))
    {
      CameraScreenActivity.getFlashSeparatorText(this.activity).setVisibility(8);
      CameraScreenActivity.getFlashOffText(this.activity).setVisibility(8);
      // busy follows the flash choice: true here, false in FlashOffClickListener.
      GalleryState.busy = true;
      try
      {
        // The camera is reopened through the surface view if it is currently null.
        if (CameraScreenActivity.getCamera(this.activity) == null)
          CameraScreenActivity.setCamera(this.activity, CameraScreenActivity.getSurfaceView(this.activity).openCamera());
        Camera.Parameters localParameters = CameraScreenActivity.getCamera(this.activity).getParameters();
        localParameters.setFlashMode("on");
        CameraScreenActivity.getCamera(this.activity).setParameters(localParameters);
        Analytics.logEvent("flashOn");
      }
      catch (Exception localException)
      {
        // On failure the flash mode stays unchanged and the menu still collapses, but "flashOn"
        // is not logged.
        localException.printStackTrace();
        Analytics.logEvent("FlashOnException");
        Toast.makeText(this.activity.getApplicationContext(), "TOAST", 0).show();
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

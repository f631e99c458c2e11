/*
 * Handles the off entry of the flash menu. A click on the closed menu shows all three flash
 * labels. A click on the open menu keeps only the off label, clears GalleryState.busy and sets the
 * camera's flash mode to off. Either way the menu-open flag is flipped at the end.
 */
package unnamed;

import android.hardware.Camera;
import android.view.View;

import com.vellafen.groopic.CameraScreenActivity;

public final class FlashOffClickListener
  implements View.OnClickListener
{
  private CameraScreenActivity activity;

  public FlashOffClickListener(CameraScreenActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    boolean menuOpen = false;
    if (CameraScreenActivity.isFlashMenuOpen(this.activity))
    {
      // The off label stays visible, so the collapsed menu shows the chosen mode.
      CameraScreenActivity.getFlashSeparatorText(this.activity).setVisibility(View.GONE);
      CameraScreenActivity.getFlashOnText(this.activity).setVisibility(View.GONE);
      // busy is cleared before the camera call, so it stays false even when changing the flash
      // mode fails.
      GalleryState.busy = false;
      try
      {
        // When no camera is held, one is opened through the surface view before its parameters are
        // read.
        if (CameraScreenActivity.getCamera(this.activity) == null)
          CameraScreenActivity.setCamera(this.activity, CameraScreenActivity.getSurfaceView(this.activity).openCamera());
        Camera.Parameters parameters = CameraScreenActivity.getCamera(this.activity).getParameters();
        parameters.setFlashMode("off");
        CameraScreenActivity.getCamera(this.activity).setParameters(parameters);
        Analytics.logEvent("flashOff");
      }
      catch (Exception e)
      {
        // Errors are only logged here, with no toast, and "flashOff" is not logged.
        Analytics.logEvent("FlashOffException");
      }
    }
    else
    {
      CameraScreenActivity.getFlashSeparatorText(this.activity).setVisibility(View.VISIBLE);
      CameraScreenActivity.getFlashOffText(this.activity).setVisibility(View.VISIBLE);
      CameraScreenActivity.getFlashOnText(this.activity).setVisibility(View.VISIBLE);
    }
    // Toggle the flash menu state
    if (!CameraScreenActivity.isFlashMenuOpen(this.activity))
      menuOpen = true;
    CameraScreenActivity.setFlashMenuOpen(this.activity, menuOpen);
  }
}

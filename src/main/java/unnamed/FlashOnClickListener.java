/*
 * Handles the on entry of the flash menu and mirrors the off entry. On a closed menu it shows the
 * separator and both labels. On an open menu it keeps only the on label, sets GalleryState.busy
 * and switches the camera's flash mode to on, opening the camera through the surface view if none
 * is held.
 */
package unnamed;

import android.hardware.Camera;
import android.view.View;
import android.widget.Toast;

import com.vellafen.groopic.CameraScreenActivity;

public final class FlashOnClickListener
  implements View.OnClickListener
{
  private CameraScreenActivity activity;

  public FlashOnClickListener(CameraScreenActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    boolean menuOpen = false;
    // The menu-open flag is flipped at the end.
    if (CameraScreenActivity.isFlashMenuOpen(this.activity))
    {
      // The on label stays visible as the chosen mode.
      CameraScreenActivity.getFlashSeparatorText(this.activity).setVisibility(View.GONE);
      CameraScreenActivity.getFlashOffText(this.activity).setVisibility(View.GONE);
      // busy is set before the camera call, so it stays true even when changing the flash mode
      // fails.
      GalleryState.busy = true;
      try
      {
        // getCamera may return null here, so the camera is opened first; without that,
        // getParameters would throw and fall into the catch below.
        if (CameraScreenActivity.getCamera(this.activity) == null)
          CameraScreenActivity.setCamera(this.activity, CameraScreenActivity.getSurfaceView(this.activity).openCamera());
        Camera.Parameters parameters = CameraScreenActivity.getCamera(this.activity).getParameters();
        parameters.setFlashMode("on");
        CameraScreenActivity.getCamera(this.activity).setParameters(parameters);
        Analytics.logEvent("flashOn");
      }
      catch (Exception e)
      {
        // On failure the flash mode stays unchanged and the menu still collapses, but "flashOn"
        // is not logged.
        e.printStackTrace();
        Analytics.logEvent("FlashOnException");
        // Unlike the off entry, a failure here also prints the stack trace and shows a short toast
        // on the application context.
        Toast.makeText(this.activity.getApplicationContext(), "TOAST", Toast.LENGTH_SHORT).show();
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

package unnamed;

import android.app.AlertDialog;

import com.vellafen.groopic.CameraScreenActivity;
import com.vellafen.groopic.engine.GroupPhotoEngine;

/**
 * Shows a non-cancelable hint dialog. It appears only when GroupPhotoEngine.matched is false;
 * otherwise the runnable does nothing.
 */
public final class AlignmentHintRunnable
  implements Runnable
{
  private CameraScreenActivity activity;

  public AlignmentHintRunnable(CameraScreenActivity paramCameraScreenActivity)
  {
    this.activity = paramCameraScreenActivity;
  }

  public final void run()
  {
    if (!GroupPhotoEngine.matched)
    {
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
      localBuilder.setMessage("Try better alignment next time!").setCancelable(false).setPositiveButton("OK", new AlignmentHintDismissListener(this));
      localBuilder.create().show();
    }
  }
}

/*
 * Shows a modal hint after the engine reports no match. When GroupPhotoEngine.matched is false,
 * run builds a dialog that back presses and outside taps cannot cancel, so only its OK button
 * closes it.
 */
package unnamed;

import android.app.AlertDialog;

import com.vellafen.groopic.CameraScreenActivity;
import com.vellafen.groopic.engine.GroupPhotoEngine;

public final class AlignmentHintRunnable
  implements Runnable
{
  private CameraScreenActivity activity;

  public AlignmentHintRunnable(CameraScreenActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    if (!GroupPhotoEngine.matched)
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      builder.setMessage("Try better alignment next time!").setCancelable(false).setPositiveButton("OK", new AlignmentHintDismissListener(this));
      builder.create().show();
    }
  }
}

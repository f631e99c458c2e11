/*
 * Shows a loading dialog that cannot be cancelled, then runs GroupPhotoEngine.onTap in the
 * background with the tap offsets held in GalleryState. onPostExecute does nothing, so nothing in
 * this class dismisses the dialog.
 */
package unnamed;

import android.os.AsyncTask;

import com.vellafen.groopic.CameraScreenActivity;
import com.vellafen.groopic.R;
import com.vellafen.groopic.engine.GroupPhotoEngine;

public final class ProcessingDialogTask extends AsyncTask
{
  private CameraScreenActivity activity;

  protected final Object doInBackground(Object[] params)
  {
    GroupPhotoEngine.onTap(GalleryState.offsetX, GalleryState.offsetY);
    return null;
  }

  protected final void onPostExecute(Object result)
  {
  }

  private ProcessingDialogTask(CameraScreenActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The byte argument is ignored and only selects this public constructor.
   */
  public ProcessingDialogTask(CameraScreenActivity activity, byte unused)
  {
    this(activity);
  }

  protected final void onPreExecute()
  {
    CameraScreenActivity.getLoadingDialog(this.activity).setContentView(R.layout.dialog_groopic_task);
    CameraScreenActivity.getLoadingDialog(this.activity).setCancelable(false);
    CameraScreenActivity.getLoadingDialog(this.activity).show();
  }
}

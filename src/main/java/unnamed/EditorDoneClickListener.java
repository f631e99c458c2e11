/*
 * Starts saving the edited image. The bitmap is taken from the edit view and handed to a
 * CollageProcessTask whose mode is the index of the photo on the current page.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import com.vellafen.groopic.CameraScreenActivity;

public final class EditorDoneClickListener
  implements View.OnClickListener
{
  private CameraScreenActivity activity;

  public EditorDoneClickListener(CameraScreenActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    Analytics.logEvent("editorDoneResult");
    // The edit view's drawable must be a BitmapDrawable, or this cast throws.
    Bitmap bitmap = ((BitmapDrawable)CameraScreenActivity.getEditImageView(this.activity).getDrawable()).getBitmap();
    // THREAD_POOL_EXECUTOR runs the task in parallel rather than queued behind other AsyncTasks.
    new CollageProcessTask(this.activity, GalleryState.photos[CameraScreenActivity.getCurrentPage(this.activity)].index).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Bitmap[] { bitmap });
  }
}

/*
 * Logs the editorResult event and then asks the activity to show its edit screen when the view is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.vellafen.groopic.CameraScreenActivity;

public final class EditorResultClickListener
  implements View.OnClickListener
{
  private CameraScreenActivity activity;

  public EditorResultClickListener(CameraScreenActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    Analytics.logEvent("editorResult");
    this.activity.showEditScreen();
  }
}

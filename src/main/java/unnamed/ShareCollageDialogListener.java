/*
 * Handles the share-collage button. It hides the back-preview button, turns the pager to page 3
 * and posts a DelayedShareRunnable 500 ms later on the current thread's Handler, which shares the
 * page current at that time.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import com.vellafen.groopic.CameraScreenActivity;

final class ShareCollageDialogListener
  implements DialogInterface.OnClickListener
{
  ShareClickListener parent;

  ShareCollageDialogListener(ShareClickListener parent)
  {
    this.parent = parent;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    CameraScreenActivity.getBackPreviewButton(this.parent.activity).setVisibility(View.GONE);
    CameraScreenActivity.getPager(this.parent.activity).setCurrentItem(3);
    new Handler().postDelayed(new DelayedShareRunnable(this), 500L);
  }
}

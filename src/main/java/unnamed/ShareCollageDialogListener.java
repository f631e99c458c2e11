package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

import com.vellafen.groopic.CameraScreenActivity;

/**
 * Moves the pager to page 3 and posts the share 500 ms later. The delay lets the pager settle so
 * the share reads that page.
 */
final class ShareCollageDialogListener
  implements DialogInterface.OnClickListener
{
  ShareClickListener parent;

  ShareCollageDialogListener(ShareClickListener paramShareClickListener)
  {
    this.parent = paramShareClickListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    CameraScreenActivity.getBackPreviewButton(this.parent.activity).setVisibility(8);
    CameraScreenActivity.getPager(this.parent.activity).setCurrentItem(3);
    new Handler().postDelayed(new DelayedShareRunnable(this), 500L);
  }
}

package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.vellafen.groopic.CameraScreenActivity;
import com.vellafen.groopic.billing.BillingActivity;

/**
 * Unlock button. It hides the back-preview button and turns promptEnabled off before starting
 * BillingActivity with the activity's transition.
 */
final class UnlockDialogListener
  implements DialogInterface.OnClickListener
{
  private ShareClickListener parent;

  UnlockDialogListener(ShareClickListener paramShareClickListener)
  {
    this.parent = paramShareClickListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    CameraScreenActivity.getBackPreviewButton(this.parent.activity).setVisibility(8);
    Intent localIntent = new Intent();
    localIntent.setClass(CameraScreenActivity.getContext(this.parent.activity), BillingActivity.class);
    Analytics.logEvent("unlock");
    GalleryState.promptEnabled = false;
    this.parent.activity.startActivityWithTransition(localIntent);
  }
}

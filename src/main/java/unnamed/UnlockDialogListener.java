/*
 * Sends the user from the share dialog to BillingActivity, reaching the activity through the
 * ShareClickListener that built the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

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

  UnlockDialogListener(ShareClickListener parent)
  {
    this.parent = parent;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    CameraScreenActivity.getBackPreviewButton(this.parent.activity).setVisibility(View.GONE);
    Intent intent = new Intent();
    // The intent names BillingActivity explicitly, using the activity's context.
    intent.setClass(CameraScreenActivity.getContext(this.parent.activity), BillingActivity.class);
    Analytics.logEvent("unlock");
    // The unlock event is logged first, then promptEnabled is cleared before the activity starts.
    GalleryState.promptEnabled = false;
    this.parent.activity.startActivityWithTransition(intent);
  }
}

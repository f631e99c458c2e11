package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.vellafen.groopic.CameraScreenActivity;
import com.vellafen.groopic.R;

/**
 * Share button for the photo on the pager's current page.
 */
public final class ShareClickListener
  implements View.OnClickListener
{
  CameraScreenActivity activity;

  public ShareClickListener(CameraScreenActivity paramCameraScreenActivity)
  {
    this.activity = paramCameraScreenActivity;
  }

  public final void onClick(View paramView)
  {
    // When useEngine is set, only an item whose index is 4 is shared directly. Any other page gets
    // the unlock dialog instead.
    if (GalleryState.useEngine)
    {
      if (GalleryState.photos[CameraScreenActivity.getPager(this.activity).getCurrentItem()].index == 4)
      {
        CameraScreenActivity.getBackPreviewButton(this.activity).setVisibility(8);
        Intent localIntent3 = new Intent();
        localIntent3.setAction("android.intent.action.SEND");
        localIntent3.putExtra("android.intent.extra.STREAM", Uri.parse(GalleryState.photos[CameraScreenActivity.getPager(this.activity).getCurrentItem()].uri));
        localIntent3.setType("image/*");
        this.activity.startActivity(Intent.createChooser(localIntent3, "Share image via:"));
        Analytics.logEvent("shareResult");
        return;
      }
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(CameraScreenActivity.getContext(this.activity));
      localBuilder.setTitle(this.activity.getResources().getString(R.string.step7_title_text));
      localBuilder.setMessage(this.activity.getResources().getString(R.string.step7_tip1_text) + "\n" + this.activity.getResources().getString(R.string.step7_tip2_text));
      // Unlock opens BillingActivity. Remind later just closes the dialog. Share collage moves to
      // page 3 and shares that page.
      localBuilder.setPositiveButton(this.activity.getResources().getString(R.string.gallery_dialog_unlock_text), new UnlockDialogListener(this));
      localBuilder.setNegativeButton(this.activity.getResources().getString(R.string.gallery_dialog_remind_later_text), null);
      localBuilder.setNeutralButton(this.activity.getResources().getString(R.string.gallery_dialog_share_collage_text), new ShareCollageDialogListener(this));
      // The message view exists only after show(). 17 is Gravity.CENTER, which centres the two
      // tips.
      AlertDialog localAlertDialog = localBuilder.show();
      ((TextView)localAlertDialog.findViewById(android.R.id.message)).setGravity(17);
      localAlertDialog.show();
      return;
    }
    // Without the engine, every page is shared directly with no dialog.
    CameraScreenActivity.getBackPreviewButton(this.activity).setVisibility(8);
    Intent localIntent2 = new Intent();
    localIntent2.setAction("android.intent.action.SEND");
    localIntent2.putExtra("android.intent.extra.STREAM", Uri.parse(GalleryState.photos[CameraScreenActivity.getPager(this.activity).getCurrentItem()].uri));
    localIntent2.setType("image/*");
    this.activity.startActivity(Intent.createChooser(localIntent2, "Share image via:"));
    Analytics.logEvent("shareResult");
  }
}

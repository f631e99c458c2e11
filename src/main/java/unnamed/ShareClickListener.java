/*
 * Shares the image on the pager's current page through the system chooser. With
 * GalleryState.useEngine on, only a photo whose index is 4 is shared directly. Any other page
 * opens a centred tips dialog with unlock, remind-later and share-collage buttons, handled by
 * UnlockDialogListener and ShareCollageDialogListener. With the engine off, every page is shared
 * directly.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vellafen.groopic.CameraScreenActivity;
import com.vellafen.groopic.R;

public final class ShareClickListener
  implements View.OnClickListener
{
  /**
   * Left package-private; UnlockDialogListener and ShareCollageDialogListener reach the activity
   * through it.
   */
  CameraScreenActivity activity;

  public ShareClickListener(CameraScreenActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    if (GalleryState.useEngine)
    {
      // Index 4 is the mode that CollageProcessTask saves without GroupPhotoEngine.encryptImage.
      if (GalleryState.photos[CameraScreenActivity.getPager(this.activity).getCurrentItem()].index == 4)
      {
        CameraScreenActivity.getBackPreviewButton(this.activity).setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(GalleryState.photos[CameraScreenActivity.getPager(this.activity).getCurrentItem()].uri));
        intent.setType("image/*");
        this.activity.startActivity(Intent.createChooser(intent, "Share image via:"));
        Analytics.logEvent("shareResult");
        return;
      }
      AlertDialog.Builder builder = new AlertDialog.Builder(CameraScreenActivity.getContext(this.activity));
      builder.setTitle(this.activity.getResources().getString(R.string.step7_title_text));
      builder.setMessage(this.activity.getResources().getString(R.string.step7_tip1_text) + "\n" + this.activity.getResources().getString(R.string.step7_tip2_text));
      // Unlock opens BillingActivity. Remind later just closes the dialog. Share collage moves to
      // page 3 and shares that page.
      builder.setPositiveButton(this.activity.getResources().getString(R.string.gallery_dialog_unlock_text), new UnlockDialogListener(this));
      builder.setNegativeButton(this.activity.getResources().getString(R.string.gallery_dialog_remind_later_text), null);
      builder.setNeutralButton(this.activity.getResources().getString(R.string.gallery_dialog_share_collage_text), new ShareCollageDialogListener(this));
      // The message view exists only after show(). Gravity.CENTER centres the two tips.
      AlertDialog dialog = builder.show();
      ((TextView)dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
      dialog.show();
      return;
    }
    // With the engine off, the same send intent as above is built for whatever page is current.
    CameraScreenActivity.getBackPreviewButton(this.activity).setVisibility(View.GONE);
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(GalleryState.photos[CameraScreenActivity.getPager(this.activity).getCurrentItem()].uri));
    intent.setType("image/*");
    this.activity.startActivity(Intent.createChooser(intent, "Share image via:"));
    Analytics.logEvent("shareResult");
  }
}

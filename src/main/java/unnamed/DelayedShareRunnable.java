package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.vellafen.groopic.CameraScreenActivity;

/**
 * Reads the current page when it runs, not when it was posted. If the user swipes within the 500
 * ms, the newer page is shared.
 */
final class DelayedShareRunnable
  implements Runnable
{
  private ShareCollageDialogListener parent;

  DelayedShareRunnable(ShareCollageDialogListener paramShareCollageDialogListener)
  {
    this.parent = paramShareCollageDialogListener;
  }

  public final void run()
  {
    Intent localIntent = new Intent();
    localIntent.setAction("android.intent.action.SEND");
    localIntent.putExtra("android.intent.extra.STREAM", Uri.parse(GalleryState.photos[CameraScreenActivity.getPager(this.parent.parent.activity).getCurrentItem()].uri));
    localIntent.setType("image/*");
    this.parent.parent.activity.startActivity(Intent.createChooser(localIntent, "Share image via:"));
    Analytics.logEvent("shareResult");
  }
}

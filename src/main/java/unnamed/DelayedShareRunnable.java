/*
 * Opens the system share chooser for the pager's current page. The page is read when run rather
 * than when posted, so after ShareCollageDialogListener turns to page 3 and waits 500 ms, it
 * shares that page's uri.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.vellafen.groopic.CameraScreenActivity;

final class DelayedShareRunnable
  implements Runnable
{
  private ShareCollageDialogListener parent;

  DelayedShareRunnable(ShareCollageDialogListener parent)
  {
    this.parent = parent;
  }

  public final void run()
  {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(GalleryState.photos[CameraScreenActivity.getPager(this.parent.parent.activity).getCurrentItem()].uri));
    intent.setType("image/*");
    this.parent.parent.activity.startActivity(Intent.createChooser(intent, "Share image via:"));
    Analytics.logEvent("shareResult");
  }
}

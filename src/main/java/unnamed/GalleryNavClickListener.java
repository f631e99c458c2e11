/*
 * Side-menu click handler: when clicks are enabled, it turns further clicks off, logs galleryHome,
 * sets GalleryState.mode to 0 and opens GalleryScreenActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.vellafen.groopic.gallery.GalleryScreenActivity;

final class GalleryNavClickListener
  implements View.OnClickListener
{
  private SlidingMenuHost owner;

  GalleryNavClickListener(SlidingMenuHost slidingMenuHost)
  {
    owner = slidingMenuHost;
  }

  @Override
  public final void onClick(View v)
  {
    if (owner.clickEnabled)
    {
      SlidingMenuHost.setClickEnabled(owner, false);
      Intent i = new Intent(owner.context, GalleryScreenActivity.class);
      Analytics.logEvent("galleryHome");
      // Mode is set before opening so the gallery starts with mode 0 whatever an earlier screen
      // left.
      GalleryState.mode = 0;
      owner.openActivity(i);
    }
  }
}

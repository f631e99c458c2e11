/*
 * Relays a click to the gallery adapter's listener as onPanelClicked, reading the listener at
 * click time.
 */
package unnamed;

import android.view.View;

final class HostClickListener implements View.OnClickListener {
    private GalleryPagerAdapter owner;

    HostClickListener(GalleryPagerAdapter galleryPagerAdapter) {
      this.owner = galleryPagerAdapter;
    }

    @Override public final void onClick(View view) {
      this.owner.listener.onPanelClicked();
    }
  }

/*
 * Drives one gallery pager page's visibility through a load. While the image loads, the spinner
 * shows and the photo is hidden. On completion or on any failure, the spinner is removed and the
 * photo view shows either the bitmap or a delete icon.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import uk.co.senab.photoview.PhotoView;

final class PhotoLoadListener extends ImageLoadListener {
    private final ProgressBar progressBar;
    private final PhotoView photoView;

    PhotoLoadListener(GalleryPagerAdapter owner, ProgressBar progressBar, PhotoView photoView) {
      this.progressBar = progressBar;
      this.photoView = photoView;
    }

    @Override public final void onLoadingStarted() {
      this.progressBar.setVisibility(View.VISIBLE);
      this.photoView.setVisibility(View.INVISIBLE);
    }

    @Override public final void onLoadingFailed(LoadFailure loadFailure) {
      // All failure types end in the same branch, because the listed cases fall through to
      // default.
      switch (loadFailure.type) {
        case DECODING_ERROR:
        case IO_ERROR:
        default: {
          this.progressBar.setVisibility(View.GONE);
          this.photoView.setImageResource(android.R.drawable.ic_delete);
          this.photoView.setVisibility(View.VISIBLE);
        }
      }
    }

    @Override public final void onLoadingComplete(Bitmap bitmap) {
      this.progressBar.setVisibility(View.GONE);
      this.photoView.setVisibility(View.VISIBLE);
      this.photoView.setImageBitmap(bitmap);;
    }
  }

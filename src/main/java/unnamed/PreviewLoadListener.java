/*
 * Drives one camera preview page through a load. The spinner shows and the photo hides while the
 * image loads. Afterward, the spinner is removed and the photo view shows the bitmap, or a delete
 * icon on any failure.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import uk.co.senab.photoview.PhotoView;

final class PreviewLoadListener extends ImageLoadListener {
    private final ProgressBar progressBar;
    private final PhotoView photoView;

    PreviewLoadListener(CameraPreviewPagerAdapter owner, ProgressBar progressBar2,
            PhotoView photoView2) {
      progressBar = progressBar2;
      photoView = photoView2;
    }

    @Override public final void onLoadingStarted() {
      progressBar.setVisibility(View.VISIBLE);
      photoView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onLoadingFailed(LoadFailure loadFailure) {
      // The failure type is not examined; every failure gets the delete icon.
      progressBar.setVisibility(View.GONE);
      photoView.setImageResource(android.R.drawable.ic_delete);
      photoView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingComplete(Bitmap bitmap) {
      progressBar.setVisibility(View.GONE);
      photoView.setImageBitmap(bitmap);
      photoView.setVisibility(View.VISIBLE);
    }
  }

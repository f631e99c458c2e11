/*
 * Supplies the ImageView children of a ViewSwitcher. The switcher calls makeView for each view it
 * needs, and each call builds one plain image view on the application context.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.vellafen.groopic.CameraScreenActivity;

public final class ImageViewFactory
  implements ViewSwitcher.ViewFactory
{
  private CameraScreenActivity activity;

  public ImageViewFactory(CameraScreenActivity activity)
  {
    this.activity = activity;
  }

  public final View makeView()
  {
    ImageView imageView = new ImageView(this.activity.getApplicationContext());
    // MATCH_PARENT for both width and height, so each image fills the switcher's frame.
    imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    return imageView;
  }
}

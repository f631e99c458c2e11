package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.vellafen.groopic.CameraScreenActivity;

/**
 * Supplies the child views for a ViewSwitcher.
 */
public final class ImageViewFactory
  implements ViewSwitcher.ViewFactory
{
  private CameraScreenActivity activity;

  public ImageViewFactory(CameraScreenActivity paramCameraScreenActivity)
  {
    this.activity = paramCameraScreenActivity;
  }

  public final View makeView()
  {
    ImageView localImageView = new ImageView(this.activity.getApplicationContext());
    // -1 is MATCH_PARENT for both width and height, so each image fills the switcher's frame.
    localImageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    return localImageView;
  }
}

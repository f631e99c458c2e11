/*
 * Finishes the thumbnail animation. It resets the animation set, empties the animation view, then
 * updates the thumbnails and buttons for the current GalleryState.layoutMode.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.vellafen.groopic.CameraScreenActivity;

public final class ResultAnimationListener
  implements Animation.AnimationListener
{
  private CameraScreenActivity activity;
  private final AnimationSet animationSet;

  public ResultAnimationListener(CameraScreenActivity activity, AnimationSet animationSet)
  {
    this.activity = activity;
    this.animationSet = animationSet;
  }

  public final void onAnimationEnd(Animation animation)
  {
    this.animationSet.reset();
    CameraScreenActivity.getAnimationView(this.activity).clearAnimation();
    CameraScreenActivity.getAnimationView(this.activity).setImageBitmap(null);
    // Modes 1 and 2 return inside the switch. Mode 3 has an empty case that leaves the switch and
    // runs the code after it. Any other mode returns at once.
    switch (GalleryState.layoutMode)
    {
    default:
      return;
    case 1:
      // Mode 1 shows previewBitmap as the first thumbnail and enables only the main camera button.
      CameraScreenActivity.getThumbOneView(this.activity).setImageBitmap(GalleryState.previewBitmap);
      CameraScreenActivity.getCameraButton(this.activity).setEnabled(true);
      CameraScreenActivity.getThumbOneLayout(this.activity).setVisibility(View.VISIBLE);
      return;
    case 2:
      CameraScreenActivity.getThumbOneView(this.activity).setImageBitmap(GalleryState.previewBitmap);
      CameraScreenActivity.getThumbOneLayout(this.activity).setVisibility(View.VISIBLE);
      // Mode 2 changes only the visibility of the back camera button, not its enabled state.
      CameraScreenActivity.getBackCameraButton(this.activity).setVisibility(View.VISIBLE);
      return;
    case 3:
    }
    // Mode 3 re-enables all three camera buttons, shows collageBitmap as the second thumbnail and
    // switches to the tap screen.
    CameraScreenActivity.getHomeCameraButton(this.activity).setEnabled(true);
    CameraScreenActivity.getCameraButton(this.activity).setEnabled(true);
    CameraScreenActivity.getBackCameraButton(this.activity).setEnabled(true);
    CameraScreenActivity.getThumbTwoView(this.activity).setImageBitmap(GalleryState.collageBitmap);
    CameraScreenActivity.getThumbTwoLayout(this.activity).setVisibility(View.VISIBLE);
    this.activity.showTapScreen();
  }

  public final void onAnimationRepeat(Animation animation)
  {
  }

  public final void onAnimationStart(Animation animation)
  {
  }
}

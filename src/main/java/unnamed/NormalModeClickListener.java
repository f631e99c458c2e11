package unnamed;

import android.view.View;

import com.vellafen.groopic.CameraScreenActivity;

/**
 * The normal entry of the picture-mode menu. Selecting it collapses the menu down to the normal
 * label.
 */
public final class NormalModeClickListener
  implements View.OnClickListener
{
  private CameraScreenActivity activity;

  public NormalModeClickListener(CameraScreenActivity paramCameraScreenActivity)
  {
    this.activity = paramCameraScreenActivity;
  }

  public final void onClick(View paramView)
  {
    boolean bool = false;
    if (CameraScreenActivity.isAnalyzing(this.activity))
    {
      // With hintsShown false, PhotoTakenCallback saves a single photo and logs a face count.
      GalleryState.hintsShown = false;
      CameraScreenActivity.getSeparatorText(this.activity).setVisibility(8);
      CameraScreenActivity.getMergedText(this.activity).setVisibility(8);
      Analytics.logEvent("normalPictureMode");
    }
    else
    {
      CameraScreenActivity.getMergedText(this.activity).setVisibility(0);
      CameraScreenActivity.getSeparatorText(this.activity).setVisibility(0);
      CameraScreenActivity.getNormalText(this.activity).setVisibility(0);
    }
    if (!CameraScreenActivity.isAnalyzing(this.activity))
      bool = true;
    CameraScreenActivity.setAnalyzing(this.activity, bool);
  }
}

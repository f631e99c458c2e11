package unnamed;

import android.view.View;

import com.vellafen.groopic.CameraScreenActivity;

/**
 * The merged entry of the picture-mode menu. isAnalyzing acts as the menu-open flag and is flipped
 * at the end of every click.
 */
public final class MergedModeClickListener
  implements View.OnClickListener
{
  private CameraScreenActivity activity;

  public MergedModeClickListener(CameraScreenActivity paramCameraScreenActivity)
  {
    this.activity = paramCameraScreenActivity;
  }

  public final void onClick(View paramView)
  {
    boolean bool = false;
    if (CameraScreenActivity.isAnalyzing(this.activity))
    {
      // Setting hintsShown sends the next capture down the two-shot path in PhotoTakenCallback.
      GalleryState.hintsShown = true;
      CameraScreenActivity.getSeparatorText(this.activity).setVisibility(8);
      CameraScreenActivity.getNormalText(this.activity).setVisibility(8);
      // Drops any previous first shot and hides its thumbnail, so merging starts from an empty
      // state.
      if (GalleryState.previewBitmap != null)
        GalleryState.previewBitmap = null;
      CameraScreenActivity.getThumbOneView(this.activity).setImageBitmap(null);
      CameraScreenActivity.getThumbOneLayout(this.activity).setVisibility(4);
      Analytics.logEvent("mergedPictureMode");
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

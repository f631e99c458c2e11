/*
 * Selects merged picture mode from the mode menu, or opens the menu when it is closed.
 */
package unnamed;

import android.view.View;

import com.vellafen.groopic.CameraScreenActivity;

/**
 * The merged entry of the picture-mode menu. The menu-open flag is flipped at the end of every
 * click.
 */
public final class MergedModeClickListener
  implements View.OnClickListener
{
  private CameraScreenActivity activity;

  public MergedModeClickListener(CameraScreenActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    boolean menuOpen = false;
    if (CameraScreenActivity.isModeMenuOpen(this.activity))
    {
      // hintsShown true sends the next capture down PhotoTakenCallback's layout-mode path, which
      // decodes into previewBitmap or collageBitmap, instead of the single normal picture.
      GalleryState.hintsShown = true;
      CameraScreenActivity.getSeparatorText(this.activity).setVisibility(View.GONE);
      CameraScreenActivity.getNormalText(this.activity).setVisibility(View.GONE);
      // Drops the reference in previewBitmap and empties and hides the first thumbnail, so no
      // earlier shot stays on screen.
      if (GalleryState.previewBitmap != null)
        GalleryState.previewBitmap = null;
      CameraScreenActivity.getThumbOneView(this.activity).setImageBitmap(null);
      CameraScreenActivity.getThumbOneLayout(this.activity).setVisibility(View.INVISIBLE);
      Analytics.logEvent("mergedPictureMode");
    }
    else
    {
      // The closed menu is opened by showing both mode labels and their separator.
      CameraScreenActivity.getMergedText(this.activity).setVisibility(View.VISIBLE);
      CameraScreenActivity.getSeparatorText(this.activity).setVisibility(View.VISIBLE);
      CameraScreenActivity.getNormalText(this.activity).setVisibility(View.VISIBLE);
    }
    if (!CameraScreenActivity.isModeMenuOpen(this.activity))
      menuOpen = true;
    CameraScreenActivity.setModeMenuOpen(this.activity, menuOpen);
  }
}

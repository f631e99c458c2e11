/*
 * Selects normal picture mode from the mode menu, or opens the menu when it is closed; the
 * menu-open flag is flipped at the end of each click.
 */
package unnamed;

import android.view.View;

import com.vellafen.groopic.CameraScreenActivity;

public final class NormalModeClickListener
  implements View.OnClickListener
{
  private CameraScreenActivity activity;

  public NormalModeClickListener(CameraScreenActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    boolean menuOpen = false;
    if (CameraScreenActivity.isModeMenuOpen(this.activity))
    {
      // hintsShown false sends the next capture down PhotoTakenCallback's normal path, with face
      // counting and a direct save. Unlike the merged entry, this leaves previewBitmap and the
      // thumbnail as they are.
      GalleryState.hintsShown = false;
      CameraScreenActivity.getSeparatorText(this.activity).setVisibility(View.GONE);
      CameraScreenActivity.getMergedText(this.activity).setVisibility(View.GONE);
      Analytics.logEvent("normalPictureMode");
    }
    else
    {
      CameraScreenActivity.getMergedText(this.activity).setVisibility(View.VISIBLE);
      CameraScreenActivity.getSeparatorText(this.activity).setVisibility(View.VISIBLE);
      CameraScreenActivity.getNormalText(this.activity).setVisibility(View.VISIBLE);
    }
    if (!CameraScreenActivity.isModeMenuOpen(this.activity))
      menuOpen = true;
    CameraScreenActivity.setModeMenuOpen(this.activity, menuOpen);
  }
}

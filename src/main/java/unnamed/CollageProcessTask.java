package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.vellafen.groopic.CameraScreenActivity;
import com.vellafen.groopic.engine.GroupPhotoEngine;

/**
 * Saves the edited image and shows the result as pager page 4. The tick, cross and ready state are
 * locked while it runs.
 */
public final class CollageProcessTask extends AsyncTask
{
  private CameraScreenActivity activity;
  private int mode;

  public CollageProcessTask(CameraScreenActivity paramCameraScreenActivity, int paramInt)
  {
    this.activity = paramCameraScreenActivity;
    this.mode = paramInt;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    Bitmap[] arrayOfBitmap = (Bitmap[])paramArrayOfObject;
    String str;
    // With the engine on, every mode except 4 is saved through encryptImage. Mode 4, and every
    // mode when the engine is off, saves the bitmap as is.
    if ((GalleryState.useEngine) && (this.mode != 4))
      str = ImageStore.saveBitmap(ImageStore.createImageFile(CameraScreenActivity.getContext(this.activity), this.mode), GroupPhotoEngine.encryptImage(arrayOfBitmap[0], CameraScreenActivity.getContext(this.activity)), this.mode);
    else
      str = ImageStore.saveBitmap(ImageStore.createImageFile(CameraScreenActivity.getContext(this.activity), this.mode), arrayOfBitmap[0], this.mode);
    return str;
  }

  protected final void onPostExecute(Object paramObject)
  {
    String str = (String)paramObject;
    // The result always replaces photos[4], whatever mode produced it.
    GalleryState.photos[4] = new PhotoItem(str, false, this.mode);
    CameraScreenActivity.getSavingProgressBar(this.activity).setVisibility(8);
    CameraScreenActivity.getPager(this.activity).setCurrentItem(4);
    CameraScreenActivity.getPagerAdapter(this.activity).notifyDataSetChanged();
    CameraScreenActivity.getTickButton(this.activity).setEnabled(true);
    CameraScreenActivity.getCrossButton(this.activity).setEnabled(true);
    CameraScreenActivity.setReady(this.activity, true);
    this.activity.hideEditScreen();
  }

  protected final void onPreExecute()
  {
    // These are re-enabled in onPostExecute once the save finishes.
    CameraScreenActivity.getSavingProgressBar(this.activity).setVisibility(0);
    CameraScreenActivity.getTickButton(this.activity).setEnabled(false);
    CameraScreenActivity.getCrossButton(this.activity).setEnabled(false);
    CameraScreenActivity.setReady(this.activity, false);
  }
}

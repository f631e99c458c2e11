/*
 * Saves an edited bitmap in the background and puts it into the fifth gallery slot. onPreExecute
 * shows the saving bar, disables the tick and cross buttons and clears the ready flag.
 * doInBackground writes the file through ImageStore and returns its uri string. onPostExecute
 * stores that uri in GalleryState.photos[4], turns to that page and re-enables the controls.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.vellafen.groopic.CameraScreenActivity;
import com.vellafen.groopic.engine.GroupPhotoEngine;

public final class CollageProcessTask extends AsyncTask
{
  private CameraScreenActivity activity;
  private int mode;

  public CollageProcessTask(CameraScreenActivity activity, int mode)
  {
    this.activity = activity;
    this.mode = mode;
  }

  protected final Object doInBackground(Object[] params)
  {
    // The cast needs the caller to pass a Bitmap[] array, as EditorDoneClickListener does; a
    // varargs call with loose bitmaps would build an Object[] and fail here.
    Bitmap[] bitmaps = (Bitmap[])params;
    String uri;
    // With the engine on, every mode but 4 passes through GroupPhotoEngine.encryptImage before
    // saving; mode 4 is saved as is.
    if ((GalleryState.useEngine) && (this.mode != 4))
      uri = ImageStore.saveBitmap(ImageStore.createImageFile(CameraScreenActivity.getContext(this.activity), this.mode), GroupPhotoEngine.encryptImage(bitmaps[0], CameraScreenActivity.getContext(this.activity)), this.mode);
    else
      uri = ImageStore.saveBitmap(ImageStore.createImageFile(CameraScreenActivity.getContext(this.activity), this.mode), bitmaps[0], this.mode);
    return uri;
  }

  protected final void onPostExecute(Object result)
  {
    String uri = (String)result;
    GalleryState.photos[4] = new PhotoItem(uri, false, this.mode);
    CameraScreenActivity.getSavingProgressBar(this.activity).setVisibility(View.GONE);
    CameraScreenActivity.getPager(this.activity).setCurrentItem(4);
    CameraScreenActivity.getPagerAdapter(this.activity).notifyDataSetChanged();
    CameraScreenActivity.getTickButton(this.activity).setEnabled(true);
    CameraScreenActivity.getCrossButton(this.activity).setEnabled(true);
    CameraScreenActivity.setReady(this.activity, true);
    this.activity.hideEditScreen();
  }

  protected final void onPreExecute()
  {
    CameraScreenActivity.getSavingProgressBar(this.activity).setVisibility(View.VISIBLE);
    CameraScreenActivity.getTickButton(this.activity).setEnabled(false);
    CameraScreenActivity.getCrossButton(this.activity).setEnabled(false);
    CameraScreenActivity.setReady(this.activity, false);
  }
}

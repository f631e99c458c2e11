/*
 * Handles the image bytes from takePicture. It clears the focusing flag and decodes the data as
 * RGB_565. In merged mode it feeds the shot to PictureDecodeTask on the engine's executor, chosen
 * by GalleryState.layoutMode. In normal mode it logs location and face count and saves the shot
 * with CameraPhotoSaveTask. Both paths animate into a thumbnail, and the preview is restarted
 * last.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.AsyncTask;

import com.vellafen.groopic.CameraScreenActivity;
import com.vellafen.groopic.engine.GroupPhotoEngine;

import java.util.HashMap;
import java.util.Map;

public final class PhotoTakenCallback
  implements Camera.PictureCallback
{
  private CameraScreenActivity activity;

  public PhotoTakenCallback(CameraScreenActivity activity)
  {
    this.activity = activity;
  }

  public final void onPictureTaken(byte[] data, Camera camera)
  {
    // Clearing the flag first reopens the capture guard in AutoFocusShutterCallback.
    CameraScreenActivity.setFocusing(this.activity, false);
    if (GalleryState.hintsShown)
    {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // RGB_565 uses two bytes per pixel instead of four for ARGB_8888, halving the decoded
      // bitmap's memory.
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      // Mode 1 takes the first shot (previewBitmap, thumbnail one) and mode 2 the second
      // (collageBitmap, thumbnail two). Any other mode decodes nothing but still restarts the
      // preview.
      switch (GalleryState.layoutMode)
      {
      case 1:
        GalleryState.previewBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        CameraScreenActivity.setCapturedBitmap(this.activity, GalleryState.previewBitmap);
        new PictureDecodeTask(this.activity, 1).executeOnExecutor(GroupPhotoEngine.executor, new Bitmap[] { GalleryState.previewBitmap });
        this.activity.animateToThumbnail(CameraScreenActivity.getThumbOneView(this.activity));
        break;
      case 2:
        GalleryState.collageBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        CameraScreenActivity.setCapturedBitmap(this.activity, GalleryState.collageBitmap);
        new PictureDecodeTask(this.activity, 2).executeOnExecutor(GroupPhotoEngine.executor, new Bitmap[] { GalleryState.collageBitmap });
        this.activity.animateToThumbnail(CameraScreenActivity.getThumbTwoView(this.activity));
        break;
      default:
        break;
      }
    }
    else
    {
      Map<String, String> params = new HashMap<String, String>();
      // A missing location is logged as 0.0 for both coordinates.
      params.put("Latitude", String.valueOf(GalleryState.location == null ? 0.0D : GalleryState.location.getLatitude()));
      params.put("Longitude", String.valueOf(GalleryState.location != null ? GalleryState.location.getLongitude() : 0.0D));
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      GalleryState.previewBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
      CameraScreenActivity.setCapturedBitmap(this.activity, GalleryState.previewBitmap);
      int width = GalleryState.previewBitmap.getWidth();
      int height = GalleryState.previewBitmap.getHeight();
      // Count up to five faces for the analytics event
      FaceDetector.Face[] faces = new FaceDetector.Face[5];
      // FaceDetector works on RGB_565 bitmaps, which the decode above produces; findFaces returns
      // how many faces it found, from 0 to 5.
      int faceCount = new FaceDetector(width, height, 5).findFaces(GalleryState.previewBitmap, faces);
      params.put("Faces", String.valueOf(faceCount));
      Analytics.logEventWithParams("normalPicture", params);
      new CameraPhotoSaveTask(CameraScreenActivity.getContext(this.activity), PictureMode.NORMAL.getValue()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, GalleryState.previewBitmap);
      this.activity.animateToThumbnail(CameraScreenActivity.getThumbOneView(this.activity));
    }
    // takePicture stops the preview, so it is started again here for the next shot.
    CameraScreenActivity.getCamera(this.activity).startPreview();
  }
}

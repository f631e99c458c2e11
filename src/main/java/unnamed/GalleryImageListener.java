/*
 * Handles one grid cell's load result. On success, it restores the photo's flagged check state and
 * fades the bitmap in over 100 ms. On a decode or I/O failure, it shows a delete icon, deletes the
 * photo's file, and removes the photo from GalleryState.galleryItems so the adapter redraws.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.vellafen.groopic.views.GalleryScreenGridItem;

import java.io.File;
import java.net.URI;

final class GalleryImageListener extends ImageLoadListener
{
    private GalleryGridAdapter adapter;
    private final GalleryScreenGridItem gridItem;
    private final ImageView imageView;
    private final int position;
    private final PhotoItem photo;

    GalleryImageListener(GalleryGridAdapter adapter, ImageView imageView, int position, PhotoItem photo, GalleryScreenGridItem gridItem)
    {
        this.adapter = adapter;
        this.imageView = imageView;
        this.position = position;
        this.photo = photo;
        this.gridItem = gridItem;
    }

    @Override
    public final void onLoadingComplete(Bitmap bitmap)
    {
        gridItem.setChecked(photo.flagged);
        imageView.setImageBitmap(bitmap);
        // Fades from fully transparent to opaque, slowing toward the end.
        AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(100L);
        alphaAnim.setInterpolator(new DecelerateInterpolator());
        imageView.startAnimation(alphaAnim);
    }

    @Override
    public final void onLoadingFailed(LoadFailure loadFailure)
    {
        imageView.setImageResource(android.R.drawable.ic_delete);
        switch (loadFailure.type)
        {
        case DECODING_ERROR:
        case IO_ERROR:
            String _tag = "AT : " + position;
            // the unreadable file is deleted and dropped from the gallery
            try {
                // A malformed or non-file URI throws into the catch, which returns before the
                // photo is removed from the list.
                File file = new File(new URI(photo.uri));
                if (file.delete()) {
                    // Only a successful delete rescans the path, so the media store drops it.
                    MediaScannerConnection.scanFile(adapter.context, new String[] { file.toString() }, null, null);
                }
                // Removal happens even when delete returned false, so the grid drops the photo
                // whether or not the file is gone.
                GalleryState.galleryItems.remove(photo);
                adapter.notifyDataSetChanged();
            }
            catch (Exception exception) {
                return;
            }
            break;
        }
    }
}

/*
 * Pages through GalleryState.photos, inflating a zoomable PhotoView for each page. It asks the
 * shared ImageLoader to display each photo with options whose processor is this adapter, so every
 * decoded bitmap passes through transformBitmap. A hosting Activity receives page selection
 * callbacks; other contexts get a no-op listener. getItemPosition returns -2, PagerAdapter's
 * POSITION_NONE, so the pager rebuilds its pages on each data change.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.vellafen.groopic.R;
import com.vellafen.groopic.engine.GroupPhotoEngine;

import uk.co.senab.photoview.PhotoView;

/**
 * Pager over GalleryState.photos. It also implements BitmapProcessor, and this adapter is stored in its own
 * load options.
 */
public final class CameraPreviewPagerAdapter extends PagerAdapter
  implements BitmapProcessor
{
    private static PageSelectionListener defaultPreviewListener = new NoOpPreviewListener();
    private DisplayOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;
    private PageSelectionListener listener = defaultPreviewListener;

    public CameraPreviewPagerAdapter(Context c)
    {
        // The cast assumes any Activity passed in implements PageSelectionListener.
        if ((c instanceof Activity))
        {
          listener = (PageSelectionListener)c;
        }

        DisplayOptionsBuilder builder = new DisplayOptionsBuilder();
        // Engine mode decodes with power-of-two subsampling, otherwise the image is scaled
        // exactly; either way RGB_565 uses two bytes per pixel instead of four.
        builder.imageScaleType = GalleryState.useEngine ? ImageScaleType.IN_SAMPLE_POWER_OF_2 : ImageScaleType.EXACTLY;
        builder.processor = this;
        displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
        inflater = (LayoutInflater)c.getSystemService("layout_inflater");
    }

    @Override
    public final void setPrimaryItem(View container, int position, Object object)
    {
        if (null != listener) {
            listener.onPageSelected(position);
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public final void destroyItem(View collection, int position, Object view)
    {
        ((ViewPager)collection).removeView((View)view);
    }

    @Override
    public final int getCount()
    {
        // A null photos[4] lowers the count by one, which leaves the last array slot out of the
        // pager.
        return GalleryState.photos[4] == null ? GalleryState.photos.length - 1 : GalleryState.photos.length;
    }

    @Override
    public final Object instantiateItem(View collection, int position)
    {
        View view = inflater.inflate(R.layout.activity_camera_screen_preview_pager_item_layout, null);
        PhotoView photoView = (PhotoView)view.findViewById(R.id.image);
        ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.loading);
        // The slot index goes with the request; transformBitmap compares its imageIndex against 4
        // to choose a path.
        imageLoader.displayImage(GalleryState.photos[position].uri, photoView, displayOptions, new PreviewLoadListener(this, progressBar, photoView), GalleryState.photos[position].index);
        photoView.setTag(Integer.valueOf(position));
        ((ViewPager)collection).addView(view, 0);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        return view.equals(object);
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate every page on notifyDataSetChanged,
        // so a changed getCount takes effect.
        return -2;
    }

    @Override
    public final Bitmap transformBitmap(Bitmap bitmap, int imageIndex)
    {
        Bitmap bitmap2 = null;
        // Slot 4 is never halved or decrypted. In engine mode, other slots are halved and then
        // passed to decryptImage; otherwise they are only halved. For example, 2000x1500 becomes
        // 1000x750.
        if ((GalleryState.useEngine) && (imageIndex != 4))
        {
            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
            bitmap2 = GroupPhotoEngine.decryptImage(bitmap1);
        }
        else
        {
            bitmap2 = bitmap;
            if (imageIndex != 4) {
                bitmap2 = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
            }
        }
        return bitmap2;
    }
}

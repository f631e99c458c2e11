/*
 * Supplies grid cells for GalleryState.galleryItems. It inflates a new GalleryScreenGridItem for
 * each position and loads that photo at 200x200 into it. A GalleryImageListener fills the cell
 * when loading ends and can remove the item on failure. Loaded bitmaps return through
 * transformBitmap, which decrypts only in engine mode and only for some indexes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vellafen.groopic.R;
import com.vellafen.groopic.engine.GroupPhotoEngine;
import com.vellafen.groopic.views.GalleryScreenGridItem;

/**
 * Grid of gallery thumbnails backed by GalleryState.galleryItems. It also implements BitmapProcessor, and this
 * adapter is stored in its own load options.
 */
public final class GalleryGridAdapter extends BaseAdapter implements BitmapProcessor
{
    Context context;
    private DisplayOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;

    public GalleryGridAdapter(Context c)
    {
        context = c;
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        DisplayOptionsBuilder builder = new DisplayOptionsBuilder();
        builder.imageScaleType = ImageScaleType.EXACTLY;
        DisplayOptionsBuilder configuredBuilder = builder.bitmapConfig(Bitmap.Config.RGB_565);
        configuredBuilder.processor = this;
        configuredBuilder.cacheInMemory = true;
        configuredBuilder.resetViewBeforeLoading = true;
        displayOptions = configuredBuilder.build();
    }

    @Override
    public final int getCount()
    {
        // A null list gives an empty grid instead of failing.
        return GalleryState.galleryItems != null ? GalleryState.galleryItems.size() : 0;
    }

    @Override
    public final Object getItem(int position)
    {
        // Items are identified by position only; getItem returns the boxed index, not the
        // PhotoItem.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return (long)position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        final PhotoItem photo = GalleryState.galleryItems.get(position);
        // A new cell is inflated on every call, and convertView is not reused.
        final GalleryScreenGridItem item = (GalleryScreenGridItem)inflater.inflate(R.layout.activity_gallery_screen_grid_item_layout, null);
        final ImageView imageView = (ImageView)item.findViewById(R.id.image);
        // The image and check state stay cleared until the listener sets the bitmap and the
        // flagged state.
        imageView.setImageBitmap(null);
        item.setChecked(false);
        imageLoader.loadImage(photo.uri, new ImageSize(200, 200), displayOptions, new GalleryImageListener(this, imageView, position, photo, item), GalleryState.galleryItems.get(position).index);
        return item;
    }

    @Override
    public final Bitmap transformBitmap(Bitmap bitmap, int imageIndex)
    {
        // Indexes 0, 4 and 5 pass through unchanged; any other index is decrypted at full size
        // when the engine is in use, unlike the preview pager, which halves first.
        if ((GalleryState.useEngine) && (imageIndex != 4) && (imageIndex != 0) && (imageIndex != 5))
        {
            bitmap = GroupPhotoEngine.decryptImage(bitmap);
        }
        return bitmap;
    }
}

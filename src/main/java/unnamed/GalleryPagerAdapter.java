/*
 * Supplies the gallery ViewPager's pages from the shared GalleryState.galleryItems list: each page
 * inflates a zoomable PhotoView, asks ImageLoader to load the item's URI, and shows an unlock
 * button for locked types. The adapter is also the loader's bitmap processor, so loaded bitmaps
 * pass through transformBitmap before display. Page changes are reported to an ItemClickCallback,
 * which is the hosting Activity when there is one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.vellafen.groopic.R;
import com.vellafen.groopic.engine.GroupPhotoEngine;

import uk.co.senab.photoview.PhotoView;

public final class GalleryPagerAdapter extends PagerAdapter
		implements BitmapProcessor {
    /**
     * Shared no-op fallback kept when the context is not an Activity.
     */
    private static ItemClickCallback DEFAULT_LISTENER = new NoOpPageListener();

	private ImageLoader imageLoader;
    private DisplayOptions options;
	private LayoutInflater inflater;
    ItemClickCallback listener;

    public GalleryPagerAdapter(Context context) {
        this.listener = DEFAULT_LISTENER;
        this.imageLoader = ImageLoader.getInstance();
		if (context instanceof Activity) {
			// An Activity context must implement ItemClickCallback, or this cast throws
			// ClassCastException.
			this.listener = (ItemClickCallback) context;
		}
		DisplayOptionsBuilder builder = new DisplayOptionsBuilder();
		// The loader does no scaling and decodes to 16-bit RGB_565; any halving happens in
		// transformBitmap.
		builder.imageScaleType = ImageScaleType.NONE;
		builder = builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.processor = this;
		options = builder.build();

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final void setPrimaryItem(View container, int position, Object object) {
		if (listener != null) {
			// ViewPager can call this many times for the same page, so the callback may see one
			// position repeatedly.
			listener.onItemClick((View) object, position);
		}
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public final int getCount() {
		return GalleryState.galleryItems.size();
	}

	@Override
	public final Object instantiateItem(View view, int position) {
		View imageLayout = inflater.inflate(
				R.layout.activity_gallery_detail_screen_pager_item_layout, null);
		PhotoView imageView = (PhotoView) imageLayout
				.findViewById(R.id.image);
		final ProgressBar spinner = (ProgressBar) imageLayout
				.findViewById(R.id.loading);
		LinearLayout buyView = (LinearLayout) imageLayout
				.findViewById(R.id.unlockButtonLinearLayout);

		int imageType = GalleryState.galleryItems.get(position).index;
		// Types 0, 4 and 5 never get the unlock button; every other type does while the engine is
		// on.
		if (GalleryState.useEngine
				&& (imageType != 4)
				&& (imageType != 0)
				&& (imageType != 5)) {
			buyView.setVisibility(View.VISIBLE);
			buyView.setOnClickListener(new HostClickListener(this));
		}
		this.imageLoader.displayImage(GalleryState.galleryItems.get(position).uri,
				imageView, options, new PhotoLoadListener(this, spinner,
						imageView), imageType);

		imageView.setTag(position);
		((ViewPager) view).addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public final int getItemPosition(Object object) {
		// POSITION_NONE: pages are always recreated
		return -2;
	}

	@Override
	public final Bitmap transformBitmap(Bitmap bitmap, int imageType) {
		// With a 1001×800 bitmap: types 0 and 5, or any type but 4 with the engine off, become
		// 500×400; other types with the engine on are halved and then passed to decryptImage; type
		// 4 is returned as loaded.
		if (GalleryState.useEngine
				&& (imageType != 4)
				&& (imageType != 0)
				&& (imageType != 5)) {
			Bitmap scaledBitmap;
            scaledBitmap = Bitmap.createScaledBitmap(bitmap,
					bitmap.getWidth() / 2, bitmap.getHeight() / 2,
					false);
            bitmap = GroupPhotoEngine.decryptImage(scaledBitmap);
		} else if (imageType != 4) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
		}
		return bitmap;
	}

}

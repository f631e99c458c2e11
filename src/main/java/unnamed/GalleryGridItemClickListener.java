/*
 * Routes grid taps by the fragment's selection mode. In selection mode it flips the item's flag
 * through the fragment and redraws its check. Otherwise the host opens the detail screen at that
 * position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.vellafen.groopic.fragments.GalleryScreenFragment;
import com.vellafen.groopic.views.GalleryScreenGridItem;

/**
 * Grid item tap: opens the detail screen at the item, or in selection mode flips the item's flag.
 */
public final class GalleryGridItemClickListener implements AdapterView.OnItemClickListener {

	private GalleryScreenFragment fragment;

	public GalleryGridItemClickListener(GalleryScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		if (GalleryScreenFragment.isSelectionMode(fragment)) {
			fragment.toggleItemSelection(position);
			((GalleryScreenGridItem) view).setChecked(GalleryState.galleryItems.get(position).flagged);
		} else {
			GalleryScreenFragment.getListener(fragment).openDetail(position);
		}
	}

}

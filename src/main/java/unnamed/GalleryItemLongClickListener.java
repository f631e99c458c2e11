/*
 * Long press handler of the gallery grid. Outside selection mode it starts selection, tells the
 * host, flags the pressed item and redraws its check. It returns true to consume the press, so no
 * tap event follows it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.vellafen.groopic.fragments.GalleryScreenFragment;
import com.vellafen.groopic.views.GalleryScreenGridItem;

/**
 * Grid item long press: enters selection mode with the pressed item selected.
 */
public final class GalleryItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private GalleryScreenFragment fragment;

	public GalleryItemLongClickListener(GalleryScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
		// Already selecting: not consumed, so the tap that follows toggles the item.
		if (GalleryScreenFragment.isSelectionMode(fragment)) {
			return false;
		}
		fragment.enterSelectionMode();
		// The host's back then leaves selection mode instead of the gallery.
		GalleryScreenFragment.getListener(fragment).setFragmentActive(true);
		fragment.toggleItemSelection(position);
		((GalleryScreenGridItem) view).setChecked(GalleryState.galleryItems.get(position).flagged);
		return true;
	}

}

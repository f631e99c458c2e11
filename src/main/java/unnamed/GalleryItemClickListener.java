/*
 * Applies a filter when a filter row is tapped on the detail screen. Taps are ignored while the
 * fragment is not interactive or when the tapped row is already selected. Otherwise the selection
 * is stored, the tick button is enabled for every position but 0, and a PhotoEffectTask renders
 * that filter over the preview bitmap into the edit image view.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.vellafen.groopic.fragments.GalleryDetailScreenFragment;

public final class GalleryItemClickListener implements AdapterView.OnItemClickListener {

    private GalleryDetailScreenFragment fragment;

	public GalleryItemClickListener(GalleryDetailScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		if(GalleryDetailScreenFragment.isInteractive(this.fragment)) {
			if(position != GalleryDetailScreenFragment.getSelectedFilter(this.fragment)) {
				GalleryDetailScreenFragment.setSelectedFilter(this.fragment, position);
				if(GalleryDetailScreenFragment.getSelectedFilter(this.fragment) == 0) {
					GalleryDetailScreenFragment.getTickButton(this.fragment).setEnabled(false);
				} else {
					GalleryDetailScreenFragment.getTickButton(this.fragment).setEnabled(true);
				}

				PhotoEffectTask editTask = new PhotoEffectTask(
                        GalleryDetailScreenFragment.getEditImageView(this.fragment),
                        GalleryDetailScreenFragment.getPreviewBitmap(this.fragment));

				editTask.execute(position);
			}
		}
	}

}

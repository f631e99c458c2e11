/*
 * Handles a tap in the camera edit screen's filter list. It records the new selection in the
 * activity and enables the tick only for a position other than 0. It then starts a PhotoEffectTask
 * with the edit view, the activity's filtered bitmap and the tapped position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.vellafen.groopic.CameraScreenActivity;

/**
 * Applies the tapped filter to the camera edit screen's image, as GalleryItemClickListener does
 * on the gallery edit screen.
 */
public final class FilterItemClickListener implements AdapterView.OnItemClickListener {

	private CameraScreenActivity activity;

	public FilterItemClickListener(CameraScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// Clicks are ignored while a save runs or when the clicked filter is already selected.
		if (CameraScreenActivity.isReady(activity)) {
			if (position != CameraScreenActivity.getSelectedIndex(activity)) {
				CameraScreenActivity.setSelectedIndex(activity, position);
				// Position 0 is the original, so there is nothing to save.
				if (CameraScreenActivity.getSelectedIndex(activity) == 0) {
					CameraScreenActivity.getTickButton(activity).setEnabled(false);
				} else {
					CameraScreenActivity.getTickButton(activity).setEnabled(true);
				}

				// The list position itself is passed as the task's argument.
				new PhotoEffectTask(CameraScreenActivity.getEditImageView(activity),
						CameraScreenActivity.getFilteredBitmap(activity)).execute(position);
			}
		}
	}

}

/*
 * Delete button of the gallery grid's selection mode. onClick builds the confirmation dialog and
 * registers it with the fragment. Only the positive button calls deleteSelected. That method walks
 * GalleryState.galleryItems and deletes each flagged item's file. It drops the entries whose files
 * are gone, marks the gallery changed and ends selection mode.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.view.View;

import com.vellafen.groopic.R;
import com.vellafen.groopic.fragments.GalleryScreenFragment;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;

/**
 * Asks for confirmation, then deletes the selected grid items' files and leaves selection mode.
 * The null negative listener just dismisses the dialog.
 */
public final class GalleryDeleteClickListener implements View.OnClickListener {

	private GalleryScreenFragment fragment;

	public GalleryDeleteClickListener(GalleryScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		AlertDialog dialog = new AlertDialog.Builder(GalleryScreenFragment.getHostContext(fragment))
				.setIcon(R.drawable.ic_delete_redbar_pressed)
				.setTitle(fragment.getResources().getString(R.string.delete_title_text))
				.setMessage(fragment.getResources().getString(R.string.delete_ask_text_gallery_screen))
				.setPositiveButton(fragment.getResources().getString(R.string.delete_yes_text),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								deleteSelected();
							}
						})
				.setNegativeButton(fragment.getResources().getString(R.string.delete_no_text), null)
				.show();
		// Kept by the fragment, which dismisses it when stopped.
		GalleryScreenFragment.setDialog(fragment, dialog);
	}

	private void deleteSelected() {
		// An explicit Iterator lets entries be removed during the walk; removing through the list
		// itself would throw ConcurrentModificationException.
		Iterator<PhotoItem> items = GalleryState.galleryItems.iterator();
		while (items.hasNext()) {
			PhotoItem item = items.next();
			if (item.flagged) {
				try {
					// The stored uri string is turned into a file path; a malformed string raises
					// URISyntaxException, which skips only that item.
					File f = new File(new URI(item.uri));
					// The list entry is removed only when the file was really deleted.
					if (f.delete()) {
						// Rescanning the deleted path lets the media store drop its entry.
						MediaScannerConnection.scanFile(GalleryScreenFragment.getHostContext(fragment),
								new String[] { f.toString() }, null, null);
						items.remove();
					}
				} catch (URISyntaxException e) {
					// The item keeps its flag and stays in the list.
					e.printStackTrace();
				}
			}
		}
		Analytics.logEvent("deleteGallery");
		// Set even when nothing was deleted, so the grid reloads from the list on its next resume.
		GalleryState.galleryChanged = true;
		// Clears the flags left and redraws the grid.
		fragment.exitSelectionMode();
	}

}

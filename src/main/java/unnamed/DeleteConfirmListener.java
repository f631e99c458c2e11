/*
 * Deletes the file behind the detail pager's current item once the user confirms. Only when
 * File.delete succeeds does it request a media rescan of the path, log an event, set
 * GalleryState.galleryChanged and remove the item from the list. A uri that fails to parse is only
 * printed.
 */
package unnamed;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;

import com.vellafen.groopic.fragments.GalleryDetailScreenFragment;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private DeleteClickListener owner;

	DeleteConfirmListener(DeleteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		int pagerPos = GalleryDetailScreenFragment.getPager(owner.fragment).getCurrentItem();
		URI u;
		try {
			u = new URI(GalleryState.galleryItems.get(pagerPos).uri);
			// File(URI) requires an absolute file: uri, like those GalleryLoadTask builds.
			File f = new File(u);
			if (f.delete()) {
				MediaScannerConnection
						.scanFile(
								GalleryDetailScreenFragment.getHostContext(owner.fragment),
								new String[] { f.toString() }, null,
								new ScanCompletedLogger(this));
				Analytics.logEvent("deleteGallery");
				GalleryState.galleryChanged = true;
				GalleryState.galleryItems.remove(pagerPos);

				if (GalleryState.galleryItems.size() == 0) {
					// nothing left to show
					GalleryDetailScreenFragment.getListener(owner.fragment).goBack();
				} else {
					// Refreshes the pages after the list shrank.
					GalleryDetailScreenFragment.getPagerAdapter(owner.fragment)
							.notifyDataSetChanged();
				}
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}
}

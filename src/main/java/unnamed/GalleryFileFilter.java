/*
 * Directory filter for the gallery load: it keeps regular files, not folders, whose names end with
 * ImageStore.EXTENSION.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the app's image files, the ones ImageStore writes.
 */
public final class GalleryFileFilter implements FileFilter {

	GalleryFileFilter(GalleryLoadTask task) {
	}

	@Override
	public boolean accept(File file) {
		return file.isFile() && file.getName().endsWith(ImageStore.EXTENSION);
	}
}

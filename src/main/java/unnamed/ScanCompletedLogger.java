/*
 * Completion callback passed to the media scanner when DeleteConfirmListener rescans a deleted
 * file's path.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class ScanCompletedLogger implements
		MediaScannerConnection.OnScanCompletedListener {
	ScanCompletedLogger(DeleteConfirmListener gdsfdeleteconfirmlistener) {
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		String scannedText = "Scanned " + path + ":";
		String uriText = "-> uri=" + uri;
	}
}

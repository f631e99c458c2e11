/*
 * Dialog button handler that opens a fixed compatibility web page in whichever app handles
 * ACTION_VIEW for that URI.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.vellafen.groopic.HomeScreenActivity;

public final class CompatibilityLinkListener implements DialogInterface.OnClickListener {
	private HomeScreenActivity activity;

	public CompatibilityLinkListener(HomeScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog and button index are ignored, so any button wired to this listener opens the
		// page.
		Intent externalCompatibilityOpener = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://photoapp.example/?location=compatibility"));
		this.activity.startActivity(externalCompatibilityOpener);
	}

}

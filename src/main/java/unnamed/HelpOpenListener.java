/*
 * Dialog button handler that opens the help screen through the home activity's transition helper;
 * REORDER_TO_FRONT brings an existing help screen forward instead of stacking a second one.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.vellafen.groopic.HomeScreenActivity;
import com.vellafen.groopic.help.HelpScreenActivity;

public final class HelpOpenListener implements DialogInterface.OnClickListener {
	private HomeScreenActivity activity;

	public HelpOpenListener(HomeScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent helpScreen = new Intent(this.activity, HelpScreenActivity.class);
		helpScreen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.activity.startActivityWithTransition(helpScreen);

	}

}

/*
 * Positive button of the detail screen's unlock dialog. It logs an unlock event, turns off
 * promptEnabled and starts BillingActivity through the fragment.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.vellafen.groopic.billing.BillingActivity;
import com.vellafen.groopic.fragments.GalleryDetailScreenFragment;

/**
 * Opens BillingActivity from the unlock dialog.
 */
final class DetailUnlockDialogListener implements DialogInterface.OnClickListener {
	private DetailShareClickListener owner;
	
	DetailUnlockDialogListener(DetailShareClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent startIntent = new Intent();
		// The intent is built against the fragment's host context, reached through the owning
		// share listener.
		startIntent.setClass(GalleryDetailScreenFragment.getHostContext(owner.fragment), BillingActivity.class);
		Analytics.logEvent("unlock");
		// Turns the prompt off before leaving, so it is not shown again.
		GalleryState.promptEnabled = false;
		owner.fragment.openActivity(startIntent);
	}
}

/*
 * Click handler for the retry control; a click only calls exitScreen on the held BillingActivity.
 */
package unnamed;

import android.view.View;

import com.vellafen.groopic.billing.BillingActivity;

public final class BillingRetryClickListener implements View.OnClickListener {

	private BillingActivity activity;

	public BillingRetryClickListener(BillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.exitScreen();
	}

}

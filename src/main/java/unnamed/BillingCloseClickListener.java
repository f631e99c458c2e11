/*
 * Click handler that passes the close action to BillingActivity.exitScreen; the activity decides
 * how the screen is left.
 */
package unnamed;

import android.view.View;

import com.vellafen.groopic.billing.BillingActivity;

public final class BillingCloseClickListener implements View.OnClickListener {

	private BillingActivity activity;

	public BillingCloseClickListener(BillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.exitScreen();
	}

}

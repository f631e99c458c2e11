/*
 * Close button handler for PaymentOneAPKActivity; a click only calls its exitScreen, leaving the
 * rest to the activity.
 */
package unnamed;

import android.view.View;

import com.vellafen.groopic.billing.nokia.PaymentOneAPKActivity;

public final class NokiaBillingCloseListener implements View.OnClickListener {

	private PaymentOneAPKActivity activity;

	public NokiaBillingCloseListener(PaymentOneAPKActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.exitScreen();
	}

}

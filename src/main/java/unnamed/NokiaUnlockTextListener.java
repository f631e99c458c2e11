/*
 * On an unlock text click, calls the activity's buyProduct with "unlock_key", "inapp", 1234 and an
 * empty string.
 */
package unnamed;

import android.view.View;

import com.vellafen.groopic.billing.nokia.PaymentOneAPKActivity;

public final class NokiaUnlockTextListener implements View.OnClickListener {


	private PaymentOneAPKActivity activity;

	public NokiaUnlockTextListener(PaymentOneAPKActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.buyProduct("unlock_key", "inapp", 1234, "");
	}
}

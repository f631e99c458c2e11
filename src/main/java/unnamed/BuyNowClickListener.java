/*
 * Handles the buy-now click: with the engine on, it logs an analytics event and opens the billing
 * service's purchase flow; otherwise it only shows a short toast.
 */
package unnamed;

import android.view.View;

import com.vellafen.groopic.billing.BillingActivity;

public final class BuyNowClickListener implements View.OnClickListener {

	private BillingActivity activity;

	public BuyNowClickListener(BillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (GalleryState.useEngine) {
			Analytics.logEvent("BuyNowPressed");
			BillingActivity.getBillingService(this.activity).openPurchase();
		} else {
			new ToastHelper(activity).showToast("Groopic unlocked. Please restart groopic for a better user experience.");
		}
	}

}

/*
 * Opens PurchasePassportActivity for a result with request code 2012; the caller's
 * onActivityResult receives that code.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.vellafen.groopic.billing.PurchasePassportActivity;

public final class PurchasePassportLauncher {

	public final Activity activity;

	public PurchasePassportLauncher(Activity activity) {
		this.activity = activity;
	}

	public final void openPurchase() {
		Intent passportPurchase = new Intent(this.activity, PurchasePassportActivity.class);
		this.activity.startActivityForResult(passportPurchase, 2012);
	}

}

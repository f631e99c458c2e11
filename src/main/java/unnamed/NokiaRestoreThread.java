/*
 * The blocking getPurchases call runs on whatever thread runs this; only the final step is posted
 * to the UI thread through runOnUiThread. getBillingConnection supplies the bound connection, and
 * its isGooglePlay flag picks which service is asked.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.vellafen.groopic.billing.nokia.PaymentOneAPKActivity;

import java.util.ArrayList;

/**
 * Asks the bound store (Nokia or Google Play) which products are owned; when unlock_key is, the
 * unlock screen gets the store's answer "already owned": the preference is set, the engine switched
 * off, the locked photos decrypted and the screen closed.
 */
public final class NokiaRestoreThread implements Runnable {

	private final PaymentOneAPKActivity activity;
	private final Bundle products;

	public NokiaRestoreThread(PaymentOneAPKActivity activity, Bundle products) {
		this.activity = activity;
		this.products = products;
	}

	@Override
	public final void run() {
		BillingConnection connection = PaymentOneAPKActivity.getBillingConnection(activity);
		String packageName = activity.getPackageName();
		Bundle owned;
		try {
			if (connection.isGooglePlay) {
				owned = connection.googleService.getPurchases(3, packageName, "inapp", null);
			} else {
				// The other store's call also takes the products bundle given to the constructor.
				owned = connection.nokiaService.getPurchases(3, packageName, "inapp", products, null);
			}
		} catch (RemoteException e) {
			// A failed remote call ends the restore with no log and no result.
			return;
		}
		int response = owned.getInt("RESPONSE_CODE");
		ArrayList<String> items = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
		// Restores only when the call succeeded and the owned list names unlock_key; other owned
		// products are ignored.
		if (response != 0 || items == null || !items.contains("unlock_key")) {
			AppInitializer.log("nothing to restore: " + BillingUtils.describeResponse(response));
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppInitializer.log("groopic purchase restored");
				activity.onActivityResult(1234, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 7));
			}
		});
	}
}

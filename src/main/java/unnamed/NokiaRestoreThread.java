package unnamed;

import android.os.Bundle;
import android.os.RemoteException;
import android.widget.Toast;

import com.vellafen.groopic.billing.nokia.PaymentOneAPKActivity;

import java.util.ArrayList;

/**
 * Asks the bound store (Nokia or Google Play) which products are owned; when unlock_key is, the
 * unlock is restored as the unlock screen applies it (the preference and the engine switched off)
 * and the screen is closed.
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
				owned = connection.nokiaService.getPurchases(3, packageName, "inapp", products, null);
			}
		} catch (RemoteException e) {
			return;
		}
		int response = owned.getInt("RESPONSE_CODE");
		ArrayList<String> items = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
		if (response != 0 || items == null || !items.contains("unlock_key")) {
			AppInitializer.log("nothing to restore: " + BillingUtils.describeResponse(response));
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppInitializer.log("groopic purchase restored");
				Toast.makeText(activity, BillingUtils.describeResponse(7), Toast.LENGTH_LONG).show();
				new PreferenceStore(activity, "groopic", "YOUR_PREFERENCES_SECRET", true).putString("isScramblingLocked", "SCRAMBLED");
				GalleryState.useEngine = false;
				activity.finish();
			}
		});
	}
}

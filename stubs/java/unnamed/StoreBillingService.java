/*
 * Stand-in for the installed store apps' billing services (Google Play's
 * "com.android.vending.billing.InAppBillingService.BIND" and the Nokia Store's
 * "com.nokia.payment.iapenabler.InAppBillingService.BIND"): one service whose binder answers both
 * interfaces. Billing is supported, nothing is owned and every purchase comes back unpaid; only a
 * test's own call to setPaidForTest(true) makes purchases go through.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A store billing service for runs without a store. The BUY_INTENT it hands out starts the action
 * PURCHASE_ACTION; that intent carries the store's answer (RESPONSE_CODE, and when paid
 * INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE), which is the data the purchase returns, with RESULT_OK
 * when its RESPONSE_CODE is 0 (the run's host hands it back: Robolectric starts the intent but returns no
 * result). Unpaid it is RESPONSE_CODE 6 (error: the payment did not go through), paid 0, and for a
 * product bought before 7 (already owned).
 */
public class StoreBillingService extends Service {

	/** Action of the intent inside the BUY_INTENT PendingIntent. */
	public static final String PURCHASE_ACTION = "unnamed.StoreBillingService.PURCHASE";

	private static boolean paid = false;

	// sku -> purchase data JSON of what was bought while paid
	private static final Map<String, String> owned = new LinkedHashMap<String, String>();

	private final StoreBinder binder = new StoreBinder();

	/** For tests only: true lets purchases go through (and be owned afterwards), false is unpaid and owns nothing. */
	public static synchronized void setPaidForTest(boolean isPaid) {
		paid = isPaid;
		if (!isPaid) {
			owned.clear();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	private static Bundle response(int code) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", code);
		return bundle;
	}

	/** The binder of both stores: one object that is both interfaces. */
	private final class StoreBinder extends IInAppBillingService.Stub implements NokiaBillingService {

		@Override
		public IInterface queryLocalInterface(String descriptor) {
			if (NokiaBillingServiceStub.DESCRIPTOR.equals(descriptor)) {
				return this;
			}
			return super.queryLocalInterface(descriptor);
		}

		@Override
		public int isBillingSupported(int apiVersion, String packageName, String type) {
			return 0;
		}

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
			Intent purchase = new Intent(PURCHASE_ACTION);
			synchronized (StoreBillingService.class) {
				// An owned product still gets a BUY_INTENT, with its 7 only in the purchase
				// result, whereas Play's getBuyIntent puts RESPONSE_CODE 7 in this bundle and
				// hands out no BUY_INTENT.
				if (owned.containsKey(sku)) {
					purchase.putExtra("RESPONSE_CODE", 7);
				} else if (paid) {
					String data;
					try {
						data = new JSONObject()
								.put("orderId", "stand-in." + System.currentTimeMillis())
								.put("packageName", packageName)
								.put("productId", sku)
								.put("purchaseTime", System.currentTimeMillis())
								.put("purchaseState", 0)
								.put("developerPayload", developerPayload)
								.put("purchaseToken", "stand-in:" + sku)
								.toString();
					} catch (JSONException e) {
						return response(6);
					}
					owned.put(sku, data);
					purchase.putExtra("RESPONSE_CODE", 0);
					purchase.putExtra("INAPP_PURCHASE_DATA", data);
					// nothing is signed: there is no key
					purchase.putExtra("INAPP_DATA_SIGNATURE", "");
				} else {
					purchase.putExtra("RESPONSE_CODE", 6);
				}
			}
			Bundle bundle = response(0);
			bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(StoreBillingService.this, 0, purchase,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			return bundle;
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			// type and continuationToken are ignored: every owned product comes back in one page
			// with no INAPP_CONTINUATION_TOKEN, whatever the type, whereas Play lists only the
			// purchases of the type asked for.
			ArrayList<String> skus = new ArrayList<String>();
			ArrayList<String> data = new ArrayList<String>();
			ArrayList<String> signatures = new ArrayList<String>();
			synchronized (StoreBillingService.class) {
				for (Map.Entry<String, String> item : owned.entrySet()) {
					skus.add(item.getKey());
					data.add(item.getValue());
					signatures.add("");
				}
			}
			Bundle bundle = response(0);
			bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
			bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
			bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
			return bundle;
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, Bundle products, String continuationToken) {
			Bundle bundle = getPurchases(apiVersion, packageName, type, continuationToken);
			ArrayList<String> wanted = products == null ? null : products.getStringArrayList("ITEM_ID_LIST");
			if (wanted != null) {
				ArrayList<String> skus = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				ArrayList<String> data = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				for (int i = skus.size() - 1; i >= 0; i--) {
					if (!wanted.contains(skus.get(i))) {
						skus.remove(i);
						data.remove(i);
						signatures.remove(i);
					}
				}
			}
			return bundle;
		}

		@Override
		public Bundle getProductDetails(int apiVersion, String packageName, Bundle products) {
			ArrayList<String> details = new ArrayList<String>();
			ArrayList<String> ids = products.getStringArrayList("ITEM_ID_LIST");
			if (ids != null) {
				for (String id : ids) {
					try {
						// Each entry holds only productId and type, while the stores' product
						// details also carry price, title and description.
						details.add(new JSONObject().put("productId", id).put("type", "inapp").toString());
					} catch (JSONException e) {
						return response(6);
					}
				}
			}
			Bundle bundle = response(0);
			bundle.putStringArrayList("DETAILS_LIST", details);
			return bundle;
		}
	}
}

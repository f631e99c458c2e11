/*
 * Talks to the Play billing service to buy one in-app item. launchPurchaseFlow needs setupDone and
 * service to be set by the owner first. It asks the service for a buy intent, remembers the
 * request code and listener, and starts the store screen. handleActivityResult must then receive
 * the activity's result. It matches the request code, takes the listener once and turns the extras
 * into an IabResult, plus a parsed Purchase on success.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

/**
 * In-app billing v3 helper: holds the bound store service, launches a purchase and reads its result.
 * Setup (binding, IabServiceConnection) and disposal are driven by PurchaseActivity. Purchase
 * signatures are not verified.
 */
public final class IabHelper {

	public final String debugTag = "IabHelper";
	public final Context context;
	public boolean setupDone;
	public IabServiceConnection serviceConnection;
	public IInAppBillingService service;
	public OnIabPurchaseFinishedListener purchaseListener;
	/**
	 * Request code of the last launched purchase; it stays 0 until a launch gets that far.
	 */
	private int requestCode;

	/** The key would verify purchase signatures; no check is made with it. */
	public IabHelper(Context context, String base64PublicKey) {
		this.context = context;
	}

	public final void logDebug(String message) {
		Log.d(debugTag, message);
	}

	/**
	 * Asks the store for the purchase intent of sku and starts it; the result comes to the
	 * activity's onActivityResult with requestCode and goes on to handleActivityResult.
	 */
	public final void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		// When setup is not done, the listener hears response 6 at once and nothing else happens.
		if (!setupDone || service == null) {
			listener.onIabPurchaseFinished(new IabResult(6, "In-app billing is not set up."), null);
			return;
		}
		try {
			logDebug("Constructing buy intent for " + sku);
			// Uses API version 3 and item type "inapp"; extraData is sent as the developer
			// payload.
			Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, "inapp", extraData);
			int response = buyIntentBundle.getInt("RESPONSE_CODE");
			if (response != 0) {
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// Stored only once the buy intent has been obtained, so an earlier failure leaves the
			// previous request code in place.
			this.requestCode = requestCode;
			purchaseListener = listener;
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			// Clearing the listener keeps a later handleActivityResult from reporting a second
			// result to it.
			purchaseListener = null;
			listener.onIabPurchaseFinished(new IabResult(6, "Failed to send the purchase intent."), null);
		} catch (RemoteException e) {
			purchaseListener = null;
			listener.onIabPurchaseFinished(new IabResult(6, "Remote exception while starting the purchase flow."), null);
		}
	}

	/**
	 * Reads the result of the purchase started by launchPurchaseFlow and tells its listener;
	 * false when the request code is not the purchase's.
	 */
	public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = purchaseListener;
		// The listener is taken and cleared before any callback, so each purchase is reported once
		// even if results repeat.
		purchaseListener = null;
		if (listener == null) {
			// no purchase in progress, or the helper was disposed
			return true;
		}
		if (data == null) {
			listener.onIabPurchaseFinished(new IabResult(6, "Null data in the purchase result."), null);
			return true;
		}
		// A missing code reads as 0 (OK). For example, resultCode RESULT_CANCELED with code 0
		// becomes 1, which is logged as "User cancelled".
		int response = data.getIntExtra("RESPONSE_CODE", 0);
		if (resultCode != Activity.RESULT_OK && response == 0) {
			// the store screen was left without an answer
			response = 1;
		}
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		logDebug("Purchase result: " + BillingUtils.describeResponse(response));
		if (response != 0) {
			listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
			return true;
		}
		// Response 0 without purchase data still counts as a failure and is reported as 6.
		if (purchaseData == null) {
			listener.onIabPurchaseFinished(new IabResult(6, "No purchase data in the result."), null);
			return true;
		}
		Purchase purchase;
		try {
			purchase = new Purchase(purchaseData, dataSignature);
		} catch (JSONException e) {
			listener.onIabPurchaseFinished(new IabResult(6, "Failed to parse the purchase data."), null);
			return true;
		}
		listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
		return true;
	}
}

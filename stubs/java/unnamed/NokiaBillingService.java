/*
 * Stand-in for the Nokia Store in-app payment AIDL interface (the Nokia IAP enabler's service):
 * a plain in-process Java interface with the calls the app makes.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The Nokia store's billing service: product details, support check, purchase intent and owned items.
 */
public interface NokiaBillingService extends IInterface {

	/** RESPONSE_CODE and DETAILS_LIST (JSON per product) for the products in the bundle's ITEM_ID_LIST. */
	Bundle getProductDetails(int apiVersion, String packageName, Bundle products) throws RemoteException;

	/** 0 when billing of the given type ("inapp") is supported for this API version. */
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	/** RESPONSE_CODE and, when 0, the BUY_INTENT PendingIntent that runs the purchase. */
	Bundle getBuyIntent(int apiVersion, String packageName, String productId, String type, String developerPayload) throws RemoteException;

	/** RESPONSE_CODE and the owned items among the bundle's ITEM_ID_LIST: INAPP_PURCHASE_ITEM_LIST and the rest as in Play. */
	Bundle getPurchases(int apiVersion, String packageName, String type, Bundle products, String continuationToken) throws RemoteException;
}

/*
 * Stand-in for the Google Play in-app billing v3 AIDL interface (IInAppBillingService.aidl):
 * a plain in-process Java interface with the calls the app makes; Stub.asInterface only finds
 * a local binder, which is all a Robolectric run needs.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The Play store's billing service: support check, purchase intent and owned items.
 */
public interface IInAppBillingService extends IInterface {

	/** 0 when billing of the given type ("inapp") is supported for this API version. */
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	/** RESPONSE_CODE and, when 0, the BUY_INTENT PendingIntent that runs the purchase. */
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	/** RESPONSE_CODE and the owned items: INAPP_PURCHASE_ITEM_LIST, INAPP_PURCHASE_DATA_LIST, INAPP_DATA_SIGNATURE_LIST. */
	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	/** The service side: a binder that is its own interface. */
	public static abstract class Stub extends Binder implements IInAppBillingService {

		private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The interface of a binder from onServiceConnected (in-process binders only). */
		public static IInAppBillingService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			// Here a binder from another process gives null, and a local interface of another type
			// throws ClassCastException. An AIDL-generated asInterface checks the type and wraps a
			// remote binder in a proxy.
			return (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}

/*
 * Receives the bound billing service, stores its interface on the helper and asks it whether v3
 * in-app billing works for this package. Every path through onServiceConnected ends in exactly one
 * onIabSetupFinished call. helper.setupDone is set only when that check returns 0.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

/**
 * The helper's connection to the store's billing service: once bound, checks that in-app billing
 * v3 is supported and tells the setup listener.
 */
public final class IabServiceConnection implements ServiceConnection {

	private final IabHelper helper;
	private final OnIabSetupFinishedListener listener;

	public IabServiceConnection(IabHelper helper, OnIabSetupFinishedListener listener) {
		this.helper = helper;
		this.listener = listener;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		helper.logDebug("Billing service connected.");
		// Stored before the check, so the helper holds the service even when setup then fails.
		helper.service = IInAppBillingService.Stub.asInterface(binder);
		String packageName = helper.context.getPackageName();
		try {
			helper.logDebug("Checking for in-app billing 3 support.");
			int response = helper.service.isBillingSupported(3, packageName, "inapp");
			if (response != 0) {
				listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
				return;
			}
		} catch (RemoteException e) {
			// A failed remote call is reported as response 6.
			listener.onIabSetupFinished(new IabResult(6, "RemoteException while setting up in-app billing."));
			return;
		}
		// Set before the listener runs, so the listener already sees setup as done.
		helper.setupDone = true;
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		helper.logDebug("Billing service disconnected.");
		helper.service = null;
	}
}

/*
 * Stand-in for the Stub class of the Nokia Store in-app payment AIDL interface: a binder that is
 * its own NokiaBillingService; asInterface only finds a local binder (in-process, as Robolectric runs).
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;

/**
 * The service side of NokiaBillingService.
 */
public abstract class NokiaBillingServiceStub extends Binder implements NokiaBillingService {

	static final String DESCRIPTOR = "com.nokia.payment.iap.aidl.INokiaIAPService";

	public NokiaBillingServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	/** The interface of a binder from onServiceConnected. */
	public static NokiaBillingService asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		// A binder from another process gives null here, while an AIDL-generated Stub wraps it in
		// a Proxy.
		return (NokiaBillingService) binder.queryLocalInterface(DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}

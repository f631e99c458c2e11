/*
 * Plain mutable holder with public fields and no logic; callers set and read the store flag and
 * both service references.
 */
package unnamed;

import com.android.vending.billing.IInAppBillingService;

/**
 * The store billing service the unlock screen is bound to: Google Play's or the Nokia Store's.
 */
public final class BillingConnection {

	public boolean isGooglePlay;
	public IInAppBillingService googleService;
	public NokiaBillingService nokiaService;
}

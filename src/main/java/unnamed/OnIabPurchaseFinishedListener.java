/*
 * A single method, so callers can pass an anonymous class that receives both the result and the
 * purchase.
 */
package unnamed;

/**
 * Told when a purchase flow has finished; purchase is null unless the result is a success.
 */
public interface OnIabPurchaseFinishedListener {

	void onIabPurchaseFinished(IabResult result, Purchase purchase);
}

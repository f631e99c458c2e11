/*
 * IabServiceConnection calls it once per connect, with response 0, 6 or the store's code.
 */
package unnamed;

/**
 * Told once the in-app billing setup has finished, successfully or not.
 */
public interface OnIabSetupFinishedListener {

	void onIabSetupFinished(IabResult result);
}

/*
 * Keeps the raw code for isSuccess and folds the code's description into the message once, in the
 * constructor, so toString needs no further lookup.
 */
package unnamed;

/**
 * The outcome of an in-app billing operation: the store's response code and a message.
 */
public final class IabResult {

	public final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message + " (response: " + BillingUtils.describeResponse(response) + ")";
	}

	/** Only response 0 (OK) is a success. */
	public final boolean isSuccess() {
		return response == 0;
	}

	@Override
	public final String toString() {
		return "IabResult: " + message;
	}
}

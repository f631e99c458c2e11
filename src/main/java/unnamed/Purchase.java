/*
 * Reads only productId out of the purchase JSON; the JSON and the signature are stored as
 * received.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reported it: its product id, the purchase data JSON and its signature
 * (kept, not verified).
 */
public final class Purchase {

	public final String sku;
	public final String originalJson;
	public final String signature;

	public Purchase(String json, String signature) throws JSONException {
		this.originalJson = json;
		// optString gives "" when productId is absent. JSON that is not an object throws
		// JSONException.
		this.sku = new JSONObject(json).optString("productId");
		this.signature = signature;
	}
}

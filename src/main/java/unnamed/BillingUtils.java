/*
 * Static-only store helpers: a package lookup for the Nokia payment enabler and a text for each
 * billing response code.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Store helpers: whether the Nokia Store's payment enabler is installed, and billing response texts.
 */
public final class BillingUtils {

	/**
	 * The private constructor keeps the class from being instantiated.
	 */
	private BillingUtils() {
	}

	/** True when the Nokia Store's in-app payment enabler is installed. */
	public static boolean isNokiaDevice(Context context) {
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, and the
			// catch turns that into false; flags 0 ask for no extra package details.
			context.getPackageManager().getPackageInfo("com.nokia.payment.iapenabler", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The text of a billing response code. */
	public static String describeResponse(int response) {
		// Codes 0 to 8 get fixed texts; anything else, such as -1, gives "Unknown response -1".
		switch (response) {
			case 0:
				return "OK";
			case 1:
				return "User cancelled";
			case 2:
				return "Service unavailable";
			case 3:
				return "Billing unavailable";
			case 4:
				return "Item unavailable";
			case 5:
				return "Developer error";
			case 6:
				return "Error";
			case 7:
				return "Item already owned";
			case 8:
				return "Item not owned";
			default:
				return "Unknown response " + response;
		}
	}
}

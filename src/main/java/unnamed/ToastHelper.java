/*
 * Builds toasts from one context: showToast shows a short one at once, while makeToast returns it
 * unshown for the caller to adjust.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {

	private final Context context;

	public ToastHelper(Context context) {
		this.context = context;
	}
	
	public final void showToast(String text) {
		makeToast(text, Toast.LENGTH_SHORT).show();
	}
	
	public Toast makeToast(String text, int type) {
		return Toast.makeText(
				this.context, text, type);
		
	}
}

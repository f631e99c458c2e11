/*
 * Callbacks for a tapped item at a position and for a tap on the panel itself.
 */
package unnamed;

import android.view.View;

public interface ItemClickCallback {
	public void onItemClick(View view, int position);
	public void onPanelClicked();
}

/*
 * Callback that ignores page and panel events; the pager adapter uses it as its default.
 */
package unnamed;

import android.view.View;

final class NoOpPageListener implements ItemClickCallback {
    @Override
    public final void onItemClick(View itemView, int pageIndex) {
    }

    @Override
    public final void onPanelClicked() {
    }
}

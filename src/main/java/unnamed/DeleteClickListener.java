/*
 * Answers a click on the detail screen's delete control with a confirmation dialog built from the
 * fragment's resources. Only the positive button acts, through a DeleteConfirmListener that holds
 * this object; the negative button just dismisses the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.vellafen.groopic.R;
import com.vellafen.groopic.fragments.GalleryDetailScreenFragment;

public final class DeleteClickListener implements View.OnClickListener {

	/**
	 * Package-visible so DeleteConfirmListener can read it.
	 */
	GalleryDetailScreenFragment fragment;

	public DeleteClickListener(GalleryDetailScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		new AlertDialog.Builder(GalleryDetailScreenFragment.getHostContext(fragment))
				.setIcon(R.drawable.ic_delete_redbar_pressed)
				.setTitle(
						fragment.getResources().getString(R.string.delete_title_text))
				.setMessage(
						fragment.getResources().getString(
								R.string.delete_ask_text_detail_screen))
				.setPositiveButton(
						fragment.getResources().getString(R.string.delete_yes_text),
						new DeleteConfirmListener(this))
				.setNegativeButton(fragment.getResources().getString(R.string.delete_no_text), null)
				.show();
	}

}

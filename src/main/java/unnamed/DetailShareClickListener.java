/*
 * Share button of the gallery detail screen. It reads the item at the pager's current position
 * from GalleryState.galleryItems and either sends its uri to a chooser with ACTION_SEND or shows
 * an unlock dialog. The dialog is shown only when the engine is on and the item is not a collage
 * or default image. Its positive button goes through DetailUnlockDialogListener to the billing
 * screen.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vellafen.groopic.R;
import com.vellafen.groopic.fragments.GalleryDetailScreenFragment;

/**
 * While the engine is in use, only collages (index 4) and default images (index 0) are shared
 * directly. Photos 1 to 3 show the unlock dialog instead.
 */
public final class DetailShareClickListener implements View.OnClickListener {

	/**
	 * Package-visible so that DetailUnlockDialogListener can reach the fragment through its owner.
	 */
	GalleryDetailScreenFragment fragment;

	public DetailShareClickListener(GalleryDetailScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (GalleryState.useEngine) {
			// Every lookup uses the pager's current item, which must be a valid index into
			// galleryItems.
			if (GalleryState.galleryItems.get(
					GalleryDetailScreenFragment.getPager(fragment).getCurrentItem()).index == 4
					|| GalleryState.galleryItems.get(
					GalleryDetailScreenFragment.getPager(fragment).getCurrentItem()).index == 0) {
				// EXTRA_STREAM carries the image uri, and the chooser lets the user pick the
				// receiving app each time instead of using a default.
				Intent i = new Intent();
				i.setAction(Intent.ACTION_SEND);
				i.putExtra(
						Intent.EXTRA_STREAM,
						Uri.parse(GalleryState.galleryItems.get(
								GalleryDetailScreenFragment.getPager(fragment).getCurrentItem()).uri));
				i.setType("image/*");
				fragment.startActivity(Intent.createChooser(i,
						"Share image via:"));
			} else {
				// Any other index, such as 2 for the second photo, reaches this dialog.
				AlertDialog.Builder alert = new AlertDialog.Builder(
						GalleryDetailScreenFragment.getHostContext(fragment));
				alert.setTitle(fragment.getResources().getString(R.string.step7_title_text));
				alert.setMessage(new StringBuilder(
						fragment.getResources().getString(R.string.step7_tip1_text))
						.append("\n")
						.append(fragment.getResources().getString(
								R.string.step7_tip2_text)).toString());
				alert.setPositiveButton(
						fragment.getResources().getString(R.string.gallery_dialog_unlock_text),
						new DetailUnlockDialogListener(this));
				// A null listener makes "remind later" just dismiss the dialog and leaves
				// promptEnabled unchanged.
				alert.setNegativeButton(fragment.getResources().getString(
						R.string.gallery_dialog_remind_later_text), null);
				AlertDialog showDialog = alert.show();
				// The message view exists only after show(), so the lookup must follow it.
				TextView msgView = (TextView) showDialog
						.findViewById(android.R.id.message);
				msgView.setGravity(Gravity.CENTER);
				showDialog.show();
			}

		} else {
			// Without the engine, every image is shared directly.
			Intent i = new Intent();
			i.setAction(Intent.ACTION_SEND);
			i.putExtra(
					Intent.EXTRA_STREAM,
					Uri.parse(GalleryState.galleryItems.get(
							GalleryDetailScreenFragment.getPager(fragment).getCurrentItem()).uri));
			i.setType("image/*");
			fragment.startActivity(Intent.createChooser(i,
					"Share image via:"));
		}
	}

}

/*
 * Share button of the gallery grid's selection mode. onClick walks GalleryState.galleryItems once,
 * collecting the uris of flagged items and noting whether any of them has an index other than 4 or
 * 0. With the engine on and such an item present, it shows the unlock dialog. Otherwise it sends
 * all the uris to a chooser with ACTION_SEND_MULTIPLE.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vellafen.groopic.R;
import com.vellafen.groopic.billing.BillingActivity;
import com.vellafen.groopic.fragments.GalleryScreenFragment;

import java.util.ArrayList;

/**
 * Shares the selected grid items. While the engine is in use, a selection holding anything but
 * collages (index 4) and default images (index 0) shows the unlock dialog instead, as
 * DetailShareClickListener does for one image.
 */
public final class GalleryShareClickListener implements View.OnClickListener {

	private GalleryScreenFragment fragment;

	public GalleryShareClickListener(GalleryScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		ArrayList<Uri> uris = new ArrayList<Uri>();
		// Set by any flagged item whose index is neither 4 nor 0; for example, a selection of a
		// collage and photo 2 is locked.
		boolean locked = false;
		for (PhotoItem item : GalleryState.galleryItems) {
			if (item.flagged) {
				// Uris are collected even when the selection is locked, but only the share branch
				// uses them.
				uris.add(Uri.parse(item.uri));
				if (item.index != 4 && item.index != 0) {
					locked = true;
				}
			}
		}

		if (GalleryState.useEngine && locked) {
			AlertDialog.Builder alert = new AlertDialog.Builder(GalleryScreenFragment.getHostContext(fragment));
			alert.setTitle(fragment.getResources().getString(R.string.step7_title_text));
			alert.setMessage(fragment.getResources().getString(R.string.step7_tip1_text) + "\n"
					+ fragment.getResources().getString(R.string.step7_tip2_text));
			alert.setPositiveButton(fragment.getResources().getString(R.string.gallery_dialog_unlock_text),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent startIntent = new Intent();
							startIntent.setClass(GalleryScreenFragment.getHostContext(fragment), BillingActivity.class);
							Analytics.logEvent("unlock");
							// Turns the prompt off before leaving, so it is not shown again.
							GalleryState.promptEnabled = false;
							fragment.openActivity(startIntent);
						}
					});
			// "Remind later" has a null listener: the dialog closes and promptEnabled stays as it
			// was.
			alert.setNegativeButton(fragment.getResources().getString(R.string.gallery_dialog_remind_later_text), null);
			AlertDialog showDialog = alert.show();
			// The message view exists only after show().
			((TextView) showDialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
			// Kept by the fragment, which dismisses it when stopped.
			GalleryScreenFragment.setDialog(fragment, showDialog);
		} else {
			Intent i = new Intent();
			// With nothing flagged, the list is empty and the chooser still opens with no streams.
			i.setAction(Intent.ACTION_SEND_MULTIPLE);
			i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			i.setType("image/*");
			fragment.startActivity(Intent.createChooser(i, "Share image via:"));
		}
	}

}

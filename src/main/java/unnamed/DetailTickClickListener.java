/*
 * Saves the filtered image shown on the gallery edit screen. onClick takes the bitmap from the
 * edit view and starts SaveTask with the current pager position. The task locks the edit controls
 * and writes the file in the background. It then inserts a PhotoItem after the edited one,
 * refreshes the pager to show it and closes the editor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import com.vellafen.groopic.engine.GroupPhotoEngine;
import com.vellafen.groopic.fragments.GalleryDetailScreenFragment;

/**
 * Tick button of the gallery edit screen: saves the filtered image as a new gallery item, as
 * EditorDoneClickListener does on the camera edit screen. The edit view's drawable must be a
 * BitmapDrawable, or the cast throws.
 */
public final class DetailTickClickListener implements View.OnClickListener {

	private GalleryDetailScreenFragment fragment;

	public DetailTickClickListener(GalleryDetailScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Analytics.logEvent("editorDoneGallery");
		Bitmap bitmap = ((BitmapDrawable) GalleryDetailScreenFragment.getEditImageView(fragment).getDrawable()).getBitmap();
		// Runs on the shared thread pool, not the serial executor, so a long task queued elsewhere
		// cannot delay the save.
		new SaveTask(fragment, GalleryDetailScreenFragment.getCurrentPosition(fragment))
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
	}

	/**
	 * Saves the bitmap under the edited item's index, puts the new item right after it and shows
	 * it. The tick, cross and filter list are locked while it runs.
	 */
	private static final class SaveTask extends AsyncTask<Bitmap, Void, String> {

		private GalleryDetailScreenFragment fragment;
		private Context context;
		/**
		 * Pager position of the edited item; the saved copy goes at position + 1.
		 */
		private int position;
		/**
		 * Read once in the constructor on the UI thread, so the file and the new item keep the
		 * edited item's index even if the list changes before the task ends.
		 */
		private int index;

		SaveTask(GalleryDetailScreenFragment fragment, int position) {
			this.fragment = fragment;
			this.context = GalleryDetailScreenFragment.getHostContext(fragment);
			this.position = position;
			this.index = GalleryState.galleryItems.get(position).index;
		}

		@Override
		protected void onPreExecute() {
			GalleryDetailScreenFragment.getSavingProgress(fragment).setVisibility(View.VISIBLE);
			GalleryDetailScreenFragment.getTickButton(fragment).setEnabled(false);
			GalleryDetailScreenFragment.getCrossButton(fragment).setEnabled(false);
			// Locking before the background work stops a second tap from starting another save of
			// the same image.
			GalleryDetailScreenFragment.setInteractive(fragment, false);
		}

		@Override
		protected String doInBackground(Bitmap... bitmaps) {
			// Stored the way the gallery adapters read it back: with the engine on, every index but
			// 4, 0 and 5 is encrypted.
			if (GalleryState.useEngine && index != 4 && index != 0 && index != 5) {
				return ImageStore.saveBitmap(ImageStore.createImageFile(context, index),
						GroupPhotoEngine.encryptImage(bitmaps[0], context), index);
			}
			return ImageStore.saveBitmap(ImageStore.createImageFile(context, index), bitmaps[0], index);
		}

		@Override
		protected void onPostExecute(String uri) {
			// For example, editing the item at position 2 inserts the copy at 3, which moves later
			// items up by one, and the pager then shows page 3.
			GalleryState.galleryItems.add(position + 1, new PhotoItem(uri, false, index));
			// The grid reloads on its next resume.
			GalleryState.galleryChanged = true;
			GalleryDetailScreenFragment.getSavingProgress(fragment).setVisibility(View.GONE);
			GalleryDetailScreenFragment.getTickButton(fragment).setEnabled(true);
			GalleryDetailScreenFragment.getCrossButton(fragment).setEnabled(true);
			GalleryDetailScreenFragment.setInteractive(fragment, true);
			// The adapter must be told first, or the pager would not yet know about the new page
			// when it is selected.
			GalleryDetailScreenFragment.getPagerAdapter(fragment).notifyDataSetChanged();
			GalleryDetailScreenFragment.getPager(fragment).setCurrentItem(position + 1);
			fragment.hideEditScreen();
		}
	}

}

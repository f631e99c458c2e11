/*
 * Delayed close for PhotoSaveTask when no file was written: hides the billing dialog, logs, and
 * finishes the activity.
 */
package unnamed;

import com.vellafen.groopic.billing.BillingActivity;

final class PostExecuteDelayRunnable implements Runnable {
    private PhotoSaveTask task;

    PostExecuteDelayRunnable(PhotoSaveTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		BillingActivity.getDialog(task.activity).hide();
		AppInitializer.log("Post-execute");
		task.activity.finish();
	}
}

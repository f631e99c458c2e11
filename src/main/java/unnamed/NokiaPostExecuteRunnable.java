/*
 * Delayed close for NokiaPhotoSaveTask when no file was written: hides the payment dialog, logs,
 * and finishes the activity.
 */
package unnamed;

import com.vellafen.groopic.billing.nokia.PaymentOneAPKActivity;

final class NokiaPostExecuteRunnable implements Runnable {
    private NokiaPhotoSaveTask task;

    NokiaPostExecuteRunnable(NokiaPhotoSaveTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		PaymentOneAPKActivity.getDialog(task.activity).hide();
		AppInitializer.log("Post-execute");
		task.activity.finish();
	}
}

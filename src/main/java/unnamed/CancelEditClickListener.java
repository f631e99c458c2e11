/*
 * Handles the camera edit screen's cancel tap. It records an analytics event, then asks the
 * activity to hide the edit screen, and does nothing else.
 */
package unnamed;

import android.view.View;

import com.vellafen.groopic.CameraScreenActivity;

/**
 * Cross button of the camera edit screen: closes the editor without saving.
 */
public final class CancelEditClickListener implements View.OnClickListener {

	private CameraScreenActivity activity;

	public CancelEditClickListener(CameraScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Logged before the edit screen is hidden.
		Analytics.logEvent("editorCancelledResult");
		activity.hideEditScreen();
	}

}

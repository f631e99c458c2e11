package unnamed;

import android.os.AsyncTask;

import com.vellafen.groopic.engine.GroupPhotoEngine;

public final class EngineStopTask extends AsyncTask {

	@Override
	protected Object doInBackground(Object... params) {
		GroupPhotoEngine.releaseSecondMat(GroupPhotoEngine.secondImage.getNativeObjAddr());
		// Set only after releaseSecondMat returns and before matching starts.
		GroupPhotoEngine.secondReady = true;
		GroupPhotoEngine.matchFirstImage();
		return null;
	}

}

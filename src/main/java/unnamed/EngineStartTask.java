package unnamed;

import android.os.AsyncTask;

import com.vellafen.groopic.engine.GroupPhotoEngine;

public final class EngineStartTask extends AsyncTask {

	@Override
	protected Object doInBackground(Object... params) {
		GroupPhotoEngine.releaseFirstMat(GroupPhotoEngine.firstImage.getNativeObjAddr());
		// Set only after releaseFirstMat returns and before matching starts.
		GroupPhotoEngine.firstReady = true;
		GroupPhotoEngine.matchSecondImage();
		return null;
	}

}

/*
 * Clears one of the two engine inputs on a worker thread, picked by the first parameter: 1 resets
 * the first image and 2 the second. Either choice also clears resultReady, and any other value
 * does nothing.
 */
package unnamed;

import android.os.AsyncTask;

import com.vellafen.groopic.engine.GroupPhotoEngine;

public final class EngineResetTask extends AsyncTask<Integer, Void, Object> {

	@Override
	protected Object doInBackground(Integer... params) {
		switch(params[0]){
		case 1:
			GroupPhotoEngine.firstReady = false;
			GroupPhotoEngine.resultReady = false;
			if(GroupPhotoEngine.firstImage != null){
				GroupPhotoEngine.firstImage.release();
			}
			break;
		case 2:
			GroupPhotoEngine.secondReady = false;
			GroupPhotoEngine.resultReady = false;
			if(GroupPhotoEngine.secondImage != null){
				GroupPhotoEngine.secondImage.release();
			}
			break;
		}
		return null;
	}

}

/*
 * Hosts the gallery grid fragment. openDetail stores the chosen mode in the static GalleryState
 * and then starts the detail activity. Back first leaves the fragment's selection mode while the
 * fragment has flagged itself active; otherwise it logs an analytics event and finishes.
 */
package com.vellafen.groopic.gallery;

import android.content.Intent;
import android.os.Bundle;

import com.vellafen.groopic.R;
import com.vellafen.groopic.base.GroopicFragmentActivity;
import com.vellafen.groopic.fragments.GalleryScreenFragment;

import unnamed.Analytics;
import unnamed.GalleryListener;
import unnamed.GalleryState;

public class GalleryScreenActivity extends GroopicFragmentActivity implements GalleryListener {

	private GalleryScreenFragment fragment;
	private boolean fragmentActive = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_screen_content_frame);
		fragment = (GalleryScreenFragment) getSupportFragmentManager().findFragmentById(R.id.mainFragment);

	}

	@Override
	public final void openDetail(int mode) {
		// The mode goes through static state, not the intent, so it is set before the activity
		// starts.
		GalleryState.mode = mode;
		Intent intent = new Intent(getApplicationContext(),GalleryDetailScreenActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.appear_right, R.anim.hide_left);
	}

	@Override
	public final void goBack() {
		onBackPressed();		
	}

	@Override
	public void onBackPressed() {
		if(fragmentActive){
			fragment.exitSelectionMode();
		}
		else{
			Analytics.logEvent("homeGallery");
			finish();
			overridePendingTransition(R.anim.appear_left, R.anim.hide_right);
		}
	}
	
	@Override
	public final void setFragmentActive(boolean active){
		fragmentActive = active;
	}
}

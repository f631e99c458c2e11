/*
 * Hosts the gallery detail fragment and routes its callbacks: item clicks move the fragment to a
 * position, back closes the fragment's edit screen while the fragment has flagged itself active
 * and otherwise finishes, and the unlock panel opens billing. The fragment reports its edit state
 * through setFragmentActive, which onBackPressed reads.
 */
package com.vellafen.groopic.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vellafen.groopic.HomeScreenActivity;
import com.vellafen.groopic.R;
import com.vellafen.groopic.base.GroopicFragmentActivity;
import com.vellafen.groopic.billing.BillingActivity;
import com.vellafen.groopic.fragments.GalleryDetailScreenFragment;

import unnamed.Analytics;
import unnamed.BillingCallback;
import unnamed.GalleryState;
import unnamed.ItemClickCallback;

public class GalleryDetailScreenActivity extends GroopicFragmentActivity implements ItemClickCallback, BillingCallback {

	private GalleryDetailScreenFragment fragment;
	private boolean fragmentActive = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_detail_screen_content_frame);
		fragment = (GalleryDetailScreenFragment) getSupportFragmentManager().findFragmentById(R.id.detailFragment);
	}

	@Override
	public final void goHome() {
		Intent intent = new Intent();
		intent.setClass(this, HomeScreenActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing home activity forward and closes the
		// activities above it, this one included.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.appear_left, R.anim.hide_right);
	}

	@Override
	public final void goBack() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// While active, back only closes the edit screen; the activity finishes on a later back,
		// once the fragment has reported false.
		if(fragmentActive){
			fragment.hideEditScreen();
		}
		else{
			finish();
			overridePendingTransition(R.anim.appear_left, R.anim.hide_right);
		}
	}

	@Override
	public final void setFragmentActive(boolean active){
		fragmentActive = active;
	}
	
	@Override
	public final void onItemClick(View view, int position) {
		fragment.setCurrentPosition(position);
	}

	@Override
	public final void onPanelClicked(){
		Intent intent = new Intent();
		intent.setClass(this, BillingActivity.class);
		Analytics.logEvent("unlock");
		// GalleryState is static, so clearing the prompt flag here also affects other screens.
		GalleryState.promptEnabled = false;
		startActivity(intent);
		overridePendingTransition(R.anim.appear_right, R.anim.hide_left);
	}

}

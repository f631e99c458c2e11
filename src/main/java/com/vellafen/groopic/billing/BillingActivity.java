/*
 * Shows the unlock screen and reacts to the outcome of a purchase made from it. onCreate wires the
 * four controls to listeners that each receive this activity, and uses GalleryState.promptEnabled
 * to choose whether home or back is visible. When a result arrives with request code 2012 and
 * RESULT_OK, it records the unlocked state through PreferenceStore, clears GalleryState.useEngine,
 * prepares the progress dialog and starts PhotoSaveTask. The static getters let other classes that
 * hold only this activity reach billingService and the private dialog. onStop dismisses the dialog
 * so it does not outlive the visible screen.
 */
package com.vellafen.groopic.billing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.vellafen.groopic.R;
import com.vellafen.groopic.billing.helper.BlundellActivity;
import com.vellafen.groopic.views.GroopicTextView;

import unnamed.AppInitializer;
import unnamed.BillingCloseClickListener;
import unnamed.BillingRetryClickListener;
import unnamed.BuyNowClickListener;
import unnamed.GalleryState;
import unnamed.PhotoSaveTask;
import unnamed.PreferenceStore;
import unnamed.PurchasePassportLauncher;
import unnamed.UnlockImageClickListener;

/**
 * This activity allows the user to purchase the ability to unlock the images
 */
public class BillingActivity extends BlundellActivity {

    private ImageButton homeButton;
    private ImageButton backButton;
    private GroopicTextView unlockButton;
    private ImageButton unlockImageButton;
    private Dialog dialog;

    /**
     * Returns the launcher created in BlundellActivity.onCreate; it is null before that call and
     * after onDestroy.
     */
    public static PurchasePassportLauncher getBillingService(BillingActivity activity) {
        return activity.billingService;
    }

    /**
     * Returns null until a successful purchase result has built the dialog in onActivityResult.
     */
    public static Dialog getDialog(BillingActivity activity) {
        return activity.dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_unlock_screen);

        unlockButton = (GroopicTextView) findViewById(R.id.unlockButton);
        unlockButton.setOnClickListener(new BuyNowClickListener(this));

        unlockImageButton = (ImageButton) findViewById(R.id.unlockImageButton);
        unlockImageButton.setOnClickListener(new UnlockImageClickListener(this));

        homeButton = (ImageButton) findViewById(R.id.homeButton);
        homeButton.setOnClickListener(new BillingCloseClickListener(this));

        backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new BillingRetryClickListener(this));

        // Exactly one of the two navigation buttons is shown: home when promptEnabled is set, back
        // otherwise.
        if(GalleryState.promptEnabled) {
            homeButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        } else {
            homeButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through exitScreen so the same slide animation plays as for
        // the on-screen buttons.
        exitScreen();
    }

    public final void exitScreen() {
        finish();
        // This has to come right after finish() to replace the default closing transition.
        overridePendingTransition(R.anim.appear_left, R.anim.hide_right);
    }

    /**
     *
     * gets the result of the purchase made by the user
     *
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The response from the purchase activity
        if (2012 == requestCode) {
            // Any other result code, including a cancel, falls through to the failure log below;
            // results with other request codes are ignored entirely.
            if (Activity.RESULT_OK == resultCode) {

                AppInitializer.log("groopic purchased successfully");

                //show toast
                showToast("Groopic purchased successfully. Please wait while we process your images.");

                //set preference
                new PreferenceStore(this, "groopic", "YOUR_PREFERENCES_SECRET", true).putString("isScramblingLocked", "SCRAMBLED");

                //change state
                GalleryState.useEngine = false;

                // The dialog is built once and reused on later successful results; it is only
                // created here, never shown.
                if (dialog == null) {
                    dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_unlocking_images);
                }

                // The return keeps the success path from also logging the failure message.
                new PhotoSaveTask(this, (byte) 0).execute();
                return;
            }

            AppInitializer.log("groopic purchase failed");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog is null unless a purchase succeeded in this instance, so the check avoids
        // dismissing nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}

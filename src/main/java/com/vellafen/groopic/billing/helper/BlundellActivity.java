/*
 * Base activity that creates a PurchasePassportLauncher and a ToastHelper in onCreate and drops
 * both in onDestroy, so subclasses can use billingService and showToast only between those two
 * calls.
 */
package com.vellafen.groopic.billing.helper;

import android.os.Bundle;
import android.widget.Toast;

import com.vellafen.groopic.base.GroopicActivity;

import unnamed.PurchasePassportLauncher;
import unnamed.ToastHelper;

/**
 * An activity that will manage the variable for the billing service.
 */
public abstract class BlundellActivity extends GroopicActivity {

    private ToastHelper toastHelper;
    /**
     * Public so code outside the hierarchy, such as BillingActivity.getBillingService, can read
     * it; it is null before onCreate and after onDestroy.
     */
    public PurchasePassportLauncher billingService;

    /**
     * Set up the activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingService = new PurchasePassportLauncher(this);
        toastHelper = new ToastHelper(this);
    }

    /**
     * Display a toast to the user
     *
     * @param text toast the user. Must be on the UI thread.
     */
    protected final void showToast(final String text) {
        toastHelper.makeToast(text, Toast.LENGTH_LONG).show();
    }

    /**
     * Clean anything up so no memory lost
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both references after super.onDestroy means showToast must not be called once
        // the activity is destroyed.
        billingService = null;
        toastHelper = null;
    }


}

/*
 * Runs one purchase of the "unlock_key" product and reports the outcome to the calling activity
 * through its activity result. PurchaseActivity drives the flow: once billing setup succeeds it
 * calls startPurchase, and the purchase callback dispatches to the success, error or restored
 * hooks overridden here. Each hook sets RESULT_OK or RESULT_CANCELED and then finishes. If setup
 * fails, showPurchaseUnavailable shows a toast and finishes with the cancelled result set during
 * onCreate.
 */
package com.vellafen.groopic.billing;

import android.os.Bundle;

import com.vellafen.groopic.R;
import com.vellafen.groopic.billing.helper.PurchaseActivity;

import unnamed.Analytics;
import unnamed.IabResult;
import unnamed.Purchase;

/**
 * This activity will purchase a passport for the user.
 * It will do all the necessary callbacks to this class to handle any issues
 * that arise from the purchasing.
 *
 */
public class PurchasePassportActivity extends PurchaseActivity {


    /**
     * Set up the activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Cancelled is the default, so leaving the screen before any callback, for example with
        // back, reports no purchase.
        setResult(RESULT_CANCELED);

        // This replaces the layout that PurchaseActivity.onCreate set during the super call.
        setContentView(R.layout.activity_purchase_screen);
    }



    /**
     * Triggered if the in-app billing not available
     */
    @Override
    protected final void showPurchaseUnavailable() {
        showToast("Sorry in-app purchase is not available at this time");
        finish();
    }

    /**
     * Start the purchase process of a new purchase
     */
    @Override
    protected final void startPurchase() {
        // This activity is passed as the listener, so the outcome arrives in
        // onIabPurchaseFinished, which routes it to the hooks below.
        iabHelper.launchPurchaseFlow(this, "unlock_key", 123, this, "");
    }

    /* Does what is added to the super method. */
    @Override
    public final void onPurchaseSuccess(IabResult result, Purchase purchase) {

        // The super call logs the result before the caller is told about the purchase.
        super.onPurchaseSuccess(result, purchase);

        Analytics.logEvent("PurchaseSuccessful");

        //tell the main activity the purchase was successful
        setResult(RESULT_OK);

        finish();
    }

    /**
     * This is called if the purchase fails
     */
    @Override
    public final void onPurchaseError(IabResult result) {

        super.onPurchaseError(result);

        // Each known response code logs its own analytics event and shows a matching toast; any
        // other code shows nothing and just ends with a cancelled result.
        switch(result.response) {

            //billing not supported
            case 3:
                Analytics.logEvent("PurchaseNotSupported");
                showToast("In-App billing not supported");
                break;

            //product not available
            case 4:
                Analytics.logEvent("PurchaseNotAvailable");
                showToast("Product not available");
                break;

            case 5:
                Analytics.logEvent("PurchaseWrongVersion");
                showToast("Billing not supported on this version");
                break;

            case 6:
                Analytics.logEvent("PurchaseFailed");
                showToast("Groopic purchase failed, please try again later.");
                break;

            case 8:
                Analytics.logEvent("ConsumeFailed");
                showToast("Consume Failed");
                break;

            default:
                break;
        }

        // Cancelled is set after every branch, so the caller never treats an error as a purchase.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * purchase was not made this time, however a restore must have been completed
     */
    @Override
    public final void onPurchaseRestored(IabResult result, Purchase purchase) {

        super.onPurchaseRestored(result, purchase);

        Analytics.logEvent("PurchaseRestored");

        // An item that is already owned counts as success for the caller, so unlocking goes ahead
        // just as after a new purchase.
        setResult(RESULT_OK);
        finish();
    }
}

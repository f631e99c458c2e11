/*
 * Base for an activity that binds to the Play billing service, waits for setup and then runs one
 * purchase through IabHelper. onCreate creates the helper and binds through an
 * IabServiceConnection built with this activity as the setup listener. A successful setup leads to
 * the subclass's startPurchase, and a failed one leads to showPurchaseUnavailable. The purchase
 * outcome reaches onIabPurchaseFinished, which routes it to one of three hooks that subclasses
 * override and then finishes. onActivityResult must forward results to the helper, and onDestroy
 * unbinds the service and clears the helper's state.
 */
package com.vellafen.groopic.billing.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.vellafen.groopic.R;

import unnamed.AppInitializer;
import unnamed.IabHelper;
import unnamed.IabResult;
import unnamed.IabServiceConnection;
import unnamed.OnIabPurchaseFinishedListener;
import unnamed.OnIabSetupFinishedListener;
import unnamed.Purchase;

/**
 * This will manage the purchasing of the passport
 * Has been created so it can be reused for different purchases, just make a new class and call super methods
 * that way we only have to make the change in one place for changes
 */
public abstract class PurchaseActivity extends BlundellActivity implements OnIabSetupFinishedListener, OnIabPurchaseFinishedListener {

    /**
     * Public so subclasses can start the purchase flow with it; it is null after onDestroy.
     */
    public IabHelper iabHelper;


    /**
     * Setup the class
     * Create helper class to access inapp billing
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Subclasses call super first and may then set their own layout over this one.
        setContentView(R.layout.activity_purchase);

        //assume the purchase will fail unless the callback responds to it
        setResult(Activity.RESULT_CANCELED);

        // Create the helper, passing it our context and the public key to verify signatures with
        iabHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        IabHelper helper = this.iabHelper;
        // This guards against binding twice on one helper; the helper was created just above, so
        // on a normal onCreate the check passes.
        if (helper.setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        helper.logDebug("Starting in-app billing setup.");
        // The connection is given this activity, which implements OnIabSetupFinishedListener, so
        // setup reports back to onIabSetupFinished.
        helper.serviceConnection = new IabServiceConnection(helper, this);
        // A failed bind is only logged here; no exception reaches the caller.
        if (!helper.context.bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), helper.serviceConnection, BIND_AUTO_CREATE)) {
            Log.e(helper.debugTag, "Failed to bind to Service with name com.android.vending.billing.InAppBillingService.BIND");
        }
    }

    /**
     * Called when setup is complete
     * See if the billing service is working. Otherwise we need a system message saying an error has occured.
     */
    @Override
    public void onIabSetupFinished(IabResult result) {

        // Once setup succeeds, the purchase starts with no further user action.
        if (result.isSuccess()) {
            // Oh YEAH, we're successfully set up, now we can buy!
            AppInitializer.log("In-app Billing set up" + result);
            startPurchase();
        } else {
            //we were not able to do this for some reason
            AppInitializer.log("Problem setting up In-app Billing: " + result);
            showPurchaseUnavailable();
        }
    }

    /**
     * Called when immediately after purchase has been made
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // After super, the result is handed to the helper so it can finish the purchase flow and
        // report to the listener.
        super.onActivityResult(requestCode, resultCode, data);

        // Pass on the activity result to the helper for handling
        iabHelper.handleActivityResult(requestCode, resultCode, data);

    }

    /**
     * Receive the result of the purchase
     *
     */
    @Override
    public final void onIabPurchaseFinished(IabResult result, Purchase purchase) {

        // Response 7 is treated as restored rather than as an error, and every other failure goes
        // to onPurchaseError. A success for any product other than "unlock_key" calls no hook.
        boolean failure = !result.isSuccess();

        if (failure) {
            // 7: the item is already owned
            if(result.response == 7) {
                onPurchaseRestored(result, purchase);
            } else {
                onPurchaseError(result);
            }
        } else if ("unlock_key".equals(purchase.sku)) {
            onPurchaseSuccess(result, purchase);
        }
        // finish runs on every path, so the screen closes after a single purchase attempt whatever
        // the outcome.
        finish();
    }

    /**
     * Do something when there is an error caused by the purchase
     */
    public void onPurchaseError(IabResult result) {
        AppInitializer.log("Error purchasing: " + result);
    }

    /**
     * This method is triggered when a successful purchase is made
     * @param result
     * @param purchase
     */
    public void onPurchaseSuccess(IabResult result, Purchase purchase) {
        AppInitializer.log("Item purchased: " + result);
    }

    /**
     * This method is triggered when a purchase has been made but an error is returned,
     * however the product was already bought before
     * @param result
     * @param purchase
     */
    public void onPurchaseRestored(IabResult result, Purchase purchase) {

    }

    /**
     * Clean up method
     * Makesure the helper class is destroyed.
     */
    @Override
    protected void onDestroy() {

        // Disposal undoes the setup in onCreate: setupDone is cleared, the service is unbound only
        // if a connection object exists, and the listener and service references are dropped.
        if (iabHelper != null) {
            IabHelper helper = this.iabHelper;
            helper.logDebug("Disposing.");
            helper.setupDone = false;
            if (helper.serviceConnection != null) {
                helper.logDebug("Unbinding from service.");
                if (helper.context != null) {
                    // A helper with no context skips the unbind but still has its connection
                    // references cleared.
                    helper.context.unbindService(helper.serviceConnection);
                }
                helper.serviceConnection = null;
                helper.service = null;
                helper.purchaseListener = null;
            }
        }

        iabHelper = null;

        // super runs last, so BlundellActivity clears its own fields only after the helper has
        // been disposed.
        super.onDestroy();
    }

    /**
     * Showed when the in-app billing is not available
     * Hard coded to the unlock
     */
    protected abstract void showPurchaseUnavailable();

    /**
     * start the purchase
     * Hard coded to the unlock
     */
    protected abstract void startPurchase();
}

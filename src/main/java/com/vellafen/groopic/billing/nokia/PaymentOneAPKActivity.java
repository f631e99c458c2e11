/*
 * Shows the unlock screen and talks to an in-app billing service directly, using the nokiaService
 * binding on devices that BillingUtils.isNokiaDevice reports and the Google Play billing service
 * otherwise. onCreate disables both buy controls and binds. onServiceConnected stores the matching
 * interface in the shared BillingConnection and checks billing support; only when support is
 * confirmed does it start a NokiaRestoreThread and enable the controls. buyProduct asks the bound
 * service for a buy intent and launches it. The outcome returns to onActivityResult, which on
 * response 0 or 7 records the unlock, clears GalleryState.useEngine and starts NokiaPhotoSaveTask.
 * The static getters expose the private connection and dialog to other classes, and onDestroy
 * unbinds.
 */
package com.vellafen.groopic.billing.nokia;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.vellafen.groopic.R;
import com.vellafen.groopic.base.GroopicActivity;
import com.vellafen.groopic.views.GroopicTextView;

import java.util.ArrayList;

import unnamed.AppInitializer;
import unnamed.BillingConnection;
import unnamed.BillingUtils;
import unnamed.GalleryState;
import unnamed.NokiaBillingCancelListener;
import unnamed.NokiaBillingCloseListener;
import unnamed.NokiaBillingService;
import unnamed.NokiaBillingServiceStub;
import unnamed.NokiaPhotoSaveTask;
import unnamed.NokiaRestoreThread;
import unnamed.NokiaUnlockButtonListener;
import unnamed.NokiaUnlockTextListener;
import unnamed.PreferenceStore;

/**
 * This activity handles the purchases itself, through either the Nokia
 * or the Google Play in-app billing service.
 */
public class PaymentOneAPKActivity extends GroopicActivity implements ServiceConnection {

    //the interface that we bind to the service
    private final BillingConnection billingConnection = new BillingConnection();

    //the product to unlock
    private final ArrayList<String> productSkus = new ArrayList<String>(10);
    private ImageButton backButton;
    private ImageButton homeButton;
    /**
     * Created on the first successful result, reused after that, and dismissed in onStop.
     */
    private Dialog dialog;

    /**
     * Set button to null during the start
     **/
    private GroopicTextView buyButton = null;

    /**
     * Additional unlock button
     */
    private ImageButton unlockImageButton = null;

    /**
     * The service fields of the returned connection are null until onServiceConnected runs and
     * again after onServiceDisconnected.
     */
    public static BillingConnection getBillingConnection(PaymentOneAPKActivity activity) {
        return activity.billingConnection;
    }

    public static Dialog getDialog(PaymentOneAPKActivity activity) {
        return activity.dialog;
    }

    /**
     * Create the elements on the screen and make up the product
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_unlock_screen);

        buyButton = (GroopicTextView) findViewById(R.id.unlockButton);
        // Both buy controls start disabled and are enabled only once isBillingSupported returns 0,
        // so no purchase can start before a service interface is stored.
        buyButton.setEnabled(false);

        unlockImageButton = (ImageButton) findViewById(R.id.unlockImageButton);
        unlockImageButton.setEnabled(false);

        buyButton.setOnClickListener(new NokiaUnlockButtonListener(this));
        unlockImageButton.setOnClickListener(new NokiaUnlockTextListener(this));

        homeButton = (ImageButton) findViewById(R.id.homeButton);
        homeButton.setOnClickListener(new NokiaBillingCloseListener(this));

        backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new NokiaBillingCancelListener(this));

        // Same rule as the other unlock screen: home when promptEnabled is set, back otherwise.
        if(GalleryState.promptEnabled) {
            homeButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        } else {
            homeButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        }

        Intent iap;

        // onServiceConnected repeats this isNokiaDevice check, so the stub it builds matches the
        // service bound here.
        if (BillingUtils.isNokiaDevice(this)) {
            iap = new Intent("com.nokia.payment.iapenabler.InAppBillingService.BIND").setPackage("com.nokia.payment.iapenabler");
        } else {
            iap = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        }

        // This activity is the ServiceConnection, so the binding's outcome arrives in
        // onServiceConnected and onServiceDisconnected.
        bindService(iap, this, BIND_AUTO_CREATE);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through exitScreen so the slide animation also plays.
        exitScreen();
    }

    public final void exitScreen() {
        finish();
        overridePendingTransition(R.anim.appear_left, R.anim.hide_right);
    }

    /**
     * the results from the billing service
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // A missing RESPONSE_CODE extra yields 100, which lands in the default branch and is
        // logged as a failure.
        int responseCode = intent.getIntExtra("RESPONSE_CODE", 100);
        String purchaseDataJson = intent.getStringExtra("INAPP_PURCHASE_DATA");

        String.format("responseCode = %d", responseCode);
        String.format("purchaseDataJson = %s", purchaseDataJson);

        //Show a toast
        Toast.makeText(this, BillingUtils.describeResponse(responseCode), Toast.LENGTH_LONG).show();

        String.format("requestCode = %d", requestCode);
        String.format("resultCode = %d", resultCode);

        // The decision rests only on responseCode, and requestCode and resultCode play no part. A
        // code of 7 is treated like 0, so an item that is already owned unlocks the images just as
        // a new purchase does.
        switch (responseCode) {
            // 0: ok, 7: the item is already owned
            case 0:
            case 7:
                AppInitializer.log("groopic purchased successfully");

                //set preferences
                new PreferenceStore(this, "groopic", "YOUR_PREFERENCES_SECRET", true).putString("isScramblingLocked", "SCRAMBLED");

                GalleryState.useEngine = false;

                // The dialog is built once and reused; it is only created here, never shown.
                if (dialog == null) {
                    dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_unlocking_images);
                }

                new NokiaPhotoSaveTask(this, (byte) 0).execute();
                break;
            default:
                AppInitializer.log("groopic purchase failed");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding pairs with the bindService call in onCreate, which uses this same connection
        // object.
        unbindService(this);
    }


    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {

        BillingConnection connection = this.billingConnection;
        // isGooglePlay, set here, is what every later call reads to choose between the two service
        // fields of the connection.
        if (BillingUtils.isNokiaDevice(this)) {
            NokiaBillingService nokiaService = NokiaBillingServiceStub.asInterface(service);
            connection.isGooglePlay = false;
            connection.nokiaService = nokiaService;
        } else {
            IInAppBillingService googleService = IInAppBillingService.Stub.asInterface(service);
            connection.isGooglePlay = true;
            connection.googleService = googleService;
        }

        // The SKU is appended on every connection, so after a reconnect the list holds it more
        // than once.
        productSkus.add("unlock_key");
        Bundle query = new Bundle();
        // The query bundle holds the product id under a fixed key and is sent only on the
        // nokiaService path.
        query.putString("1230839", "unlock_key");

        // only the Nokia service is asked for the product details
        try {
            String packageName = getPackageName();
            if (!connection.isGooglePlay) {
                connection.nokiaService.getProductDetails(3, packageName, query);
            }
        } catch (RemoteException e) {
        }

        int response;
        // A RemoteException here returns early and leaves both buy controls disabled.
        try {
            String packageName = getPackageName();
            if (connection.isGooglePlay) {
                response = connection.googleService.isBillingSupported(3, packageName, "inapp");
            } else {
                response = connection.nokiaService.isBillingSupported(3, packageName, "inapp");
            }
        } catch (RemoteException e) {
            return;
        }

        // Any non-zero response leaves the controls disabled; only 0 lets the user start a
        // purchase.
        if (response != 0) {
            String.format("result = %d : %s", response, BillingUtils.describeResponse(response));
        } else {
            Bundle restoreBundle = new Bundle();
            restoreBundle.putStringArrayList("ITEM_ID_LIST", productSkus);
            // The restore runs on its own thread with the SKU list under ITEM_ID_LIST, while the
            // controls are enabled at once without waiting for it.
            new Thread(new NokiaRestoreThread(this, restoreBundle)).start();
            buyButton.setEnabled(true);
            unlockImageButton.setEnabled(true);

        }
    }

    /**
     * disconnect the billing service if it stops working.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the service references are cleared; isGooglePlay keeps its value until the next
        // onServiceConnected.
        BillingConnection connection = this.billingConnection;
        connection.nokiaService = null;
        connection.googleService = null;
    }


    /**
     * the product has been selected for purchase; the billing API version used is always 3
     */
    public final void buyProduct(final String productSKU, final String payload, final int billingVerion, final String deviceId) {

        // billingVerion is not used: version 3 and this app's package name are always sent to
        // whichever service isGooglePlay selects.
        try {
            BillingConnection connection = this.billingConnection;
            String packageName = getPackageName();
            Bundle buyIntentBundle;
            if (connection.isGooglePlay) {
                buyIntentBundle = connection.googleService.getBuyIntent(3, packageName, productSKU, payload, deviceId);
            } else {
                buyIntentBundle = connection.nokiaService.getBuyIntent(3, packageName, productSKU, payload, deviceId);
            }

            // Only a response of 0 leads to the buy screen; any other code ends the call with no
            // message shown to the user.
            final int response = buyIntentBundle.getInt("RESPONSE_CODE");

            if (response != 0) {
                String.format("error while buying. response=%s", BillingUtils.describeResponse(response));
            } else {

                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                String.format("pendingIntent = %s", pendingIntent);

                // This will activate onActivityResult()
                startIntentSenderForResult(pendingIntent.getIntentSender(), 1234, new Intent(), 0, 0, 0);

            }
        } catch (RemoteException | IntentSender.SendIntentException ignored) {
        }
    }


    @Override
    public String toString() {
        // The string lists the billing connection, the SKU list and the buy button.
        final StringBuilder sb = new StringBuilder();
        sb.append("PaymentOneAPKActivity");
        sb.append("{mService=").append(billingConnection);
        sb.append(", productSkus=").append(productSkus);
        sb.append(", buyButton=").append(buyButton);
        sb.append('}');
        return sb.toString();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog is null unless a purchase result succeeded in this instance.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

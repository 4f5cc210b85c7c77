// Stand-in for the Android Market in-app billing (v2) classes: a local, always-unpaid replacement; no network.
package com.android.vending.billing;

import android.app.Activity;
import android.os.Handler;

/**
 * Hears the billing answers once registered with ResponseHandler. The stand-in posts its answers
 * to the main looper, so the activity and the handler are not kept.
 */
public abstract class PurchaseObserver {

    public PurchaseObserver(final Activity activity, final Handler handler) {
    }

    public abstract void onBillingSupported(boolean supported);

    public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity,
            long purchaseTime, String developerPayload);

    public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request,
            Consts.ResponseCode responseCode);

    public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
            Consts.ResponseCode responseCode);
}

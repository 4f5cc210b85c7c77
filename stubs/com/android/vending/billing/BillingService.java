// Stand-in for the Android Market in-app billing (v2) classes: a local, always-unpaid replacement; no network.
package com.android.vending.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A billing service where nothing can be bought: a purchase is never granted and a restore
 * answers that billing is unavailable. PURCHASED is never sent. Answers go to the observer
 * registered with ResponseHandler, posted to the main looper (callers may be on any thread); with
 * no observer registered they are dropped.
 */
public class BillingService {

    public static class RequestPurchase {
        RequestPurchase() {
        }
    }

    public static class RestoreTransactions {
        RestoreTransactions() {
        }
    }

    public BillingService() {
    }

    public void setContext(final Context context) {
    }

    /** Grants nothing; the observer hears RESULT_BILLING_UNAVAILABLE. */
    public boolean requestPurchase(final String productId, final String developerPayload) {
        final RequestPurchase lRequest = new RequestPurchase();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final PurchaseObserver lObserver = ResponseHandler.getPurchaseObserver();
                if (lObserver != null) {
                    lObserver.onRequestPurchaseResponse(lRequest, Consts.ResponseCode.RESULT_BILLING_UNAVAILABLE);
                }
            }
        });
        return false;
    }

    /** Restores nothing; the observer hears RESULT_BILLING_UNAVAILABLE. */
    public boolean restoreTransactions() {
        final RestoreTransactions lRequest = new RestoreTransactions();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final PurchaseObserver lObserver = ResponseHandler.getPurchaseObserver();
                if (lObserver != null) {
                    lObserver.onRestoreTransactionsResponse(lRequest, Consts.ResponseCode.RESULT_BILLING_UNAVAILABLE);
                }
            }
        });
        return false;
    }

    public void unbind() {
    }
}

// Stand-in for the Android Market in-app billing (v2) classes: a local, always-unpaid replacement; no network.
package com.android.vending.billing;

/** Keeps the one registered PurchaseObserver, which hears the billing answers. */
public class ResponseHandler {

    private static PurchaseObserver sPurchaseObserver;

    public static synchronized void register(final PurchaseObserver observer) {
        sPurchaseObserver = observer;
    }

    /** Forgets the observer, only if it is the registered one. */
    public static synchronized void unregister(final PurchaseObserver observer) {
        if (sPurchaseObserver == observer) {
            sPurchaseObserver = null;
        }
    }

    /** The registered observer, or null. */
    public static synchronized PurchaseObserver getPurchaseObserver() {
        return sPurchaseObserver;
    }
}

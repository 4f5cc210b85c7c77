// Stand-in for the Android Market in-app billing (v2) classes: a local, always-unpaid replacement; no network.
package com.android.vending.billing;

public class Consts {

    public enum PurchaseState {
        PURCHASED, CANCELED
    }

    public enum ResponseCode {
        RESULT_OK, RESULT_USER_CANCELED, RESULT_BILLING_UNAVAILABLE
    }
}

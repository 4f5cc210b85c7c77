// Stand-in for the Scoreloop SDK: a local, on-device replacement; no network.
package com.scoreloop.client.android.core.controller;

/**
 * A refused request. The details are a bit mask: 1 invalid login, 2 login too short, 4 login
 * taken, 8 invalid email, 16 email taken.
 */
public class RequestControllerException extends Exception {

    private final int mDetails;

    RequestControllerException(final int details) {
        super("Request refused, details " + details);
        mDetails = details;
    }

    public boolean hasDetail(final int detail) {
        return (mDetails & detail) != 0;
    }
}

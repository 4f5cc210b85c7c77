// Stand-in for the Scoreloop SDK: a local, on-device replacement; no network.
package com.scoreloop.client.android.core.controller;

import android.os.Handler;
import android.os.Looper;

/**
 * Base of the controllers. The work is done inside the call; the answer reaches the observer
 * later, posted to the main looper.
 */
public abstract class RequestController {

    private final RequestControllerObserver mObserver;

    RequestController(final RequestControllerObserver observer) {
        mObserver = observer;
    }

    void answer() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mObserver != null) {
                    mObserver.requestControllerDidReceiveResponse(RequestController.this);
                }
            }
        });
    }

    void fail(final Exception exception) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mObserver != null) {
                    mObserver.requestControllerDidFail(RequestController.this, exception);
                }
            }
        });
    }
}

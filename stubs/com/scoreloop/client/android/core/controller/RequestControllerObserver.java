// Stand-in for the Scoreloop SDK: a local, on-device replacement; no network.
package com.scoreloop.client.android.core.controller;

public interface RequestControllerObserver {

    void requestControllerDidReceiveResponse(RequestController requestController);

    void requestControllerDidFail(RequestController requestController, Exception exception);
}

// Stand-in for the Tapjoy SDK: a local replacement with no offers and no points; no network.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The offer service, offline: no offer wall, no daily reward ad, and no points ever. */
public class TapjoyConnect {

    private static TapjoyConnect sInstance;

    public static synchronized void requestTapjoyConnect(final Context context, final String appId,
            final String secretKey) {
        getTapjoyConnectInstance();
    }

    /** Never null, even before requestTapjoyConnect or after sendShutDownEvent. */
    public static synchronized TapjoyConnect getTapjoyConnectInstance() {
        if (sInstance == null) {
            sInstance = new TapjoyConnect();
        }
        return sInstance;
    }

    /** No points are ever earned, so the notifier is never called and is not kept. */
    public void setEarnedPointsNotifier(final TapjoyEarnedPointsNotifier notifier) {
    }

    /** There is no server to ask: the notifier hears getUpdatePointsFailed, posted to the main looper. */
    public void getTapPoints(final TapjoyNotifier notifier) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifier.getUpdatePointsFailed("Tapjoy is not available offline");
            }
        });
    }

    public void showOffers() {
    }

    public void showDailyRewardAd() {
    }

    public void sendShutDownEvent() {
    }
}

// Stand-in for the AdColony SDK: a local replacement with no ads to play; no network.
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;

public class AdColonyVideoAd {

    public AdColonyVideoAd(final String zoneId) {
    }

    /**
     * There is no ad to play: the listener hears onAdColonyVideoFinished without
     * onAdColonyVideoStarted, posted to the main looper.
     */
    public void show(final AdColonyVideoListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdColonyVideoFinished();
            }
        });
    }
}

// Stand-in for the AdColony SDK: a local replacement with no ads to play; no network.
package com.jirbo.adcolony;

import android.app.Activity;

public class AdColony {

    /** Nothing to set up: there are no ads. */
    public static void configure(final Activity activity, final String clientOptions, final String appId,
            final String... zoneIds) {
    }
}

// Stand-in for the Scoreloop SDK: a local, on-device replacement; no network.
package com.scoreloop.client.android.core.model;

import android.content.Context;

/**
 * Opens the local session: one device user kept in the app's own "scoreloop_standin" preferences.
 * The game id, the secret and the observer are not used.
 */
public class Client {

    public Client(final Context context, final String gameId, final String gameSecret, final Object observer) {
        Session.open(context);
    }
}

// Stand-in for the Scoreloop SDK: a local, on-device replacement; no network.
package com.scoreloop.client.android.core.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * The session of the one device user. getUser() always returns the same User instance, which the
 * game edits in place before submitting it.
 */
public class Session {

    static final String PREFERENCES_NAME = "scoreloop_standin";
    static final String KEY_USER_ID = "user_id";
    static final String KEY_LOGIN = "login";
    static final String KEY_EMAIL = "email";

    private static Session sCurrentSession;

    private final SharedPreferences mPreferences;
    private final User mUser;

    private Session(final Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String lUserId = mPreferences.getString(KEY_USER_ID, null);
        if (lUserId == null) {
            // First run: a default login that passes the login rule, and no email.
            lUserId = UUID.randomUUID().toString();
            final String lLogin = String.format(Locale.US, "Player%05d", new Random().nextInt(100000));
            mPreferences.edit().putString(KEY_USER_ID, lUserId).putString(KEY_LOGIN, lLogin)
                    .putString(KEY_EMAIL, "").commit();
        }
        mUser = new User(lUserId);
        LocalStore.reloadUser(this);
    }

    static synchronized void open(final Context context) {
        sCurrentSession = new Session(context);
    }

    public static synchronized Session getCurrentSession() {
        return sCurrentSession;
    }

    public User getUser() {
        return mUser;
    }

    SharedPreferences getPreferences() {
        return mPreferences;
    }
}

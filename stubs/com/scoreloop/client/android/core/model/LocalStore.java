// Stand-in for the Scoreloop SDK: a local, on-device replacement; no network.
package com.scoreloop.client.android.core.model;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's own store, used by the controllers: the session user and one best score per user,
 * kept in the session's preferences. A score is the key "score.<user id>" with the value
 * "identifier\nresult\nminorResult\ntime\nlogin".
 */
public final class LocalStore {

    private static final String SCORE_KEY_PREFIX = "score.";

    private LocalStore() {
    }

    /** Puts the stored login and email back into the session user, dropping unsaved edits. */
    public static void reloadUser() {
        reloadUser(Session.getCurrentSession());
    }

    static void reloadUser(final Session session) {
        final SharedPreferences lPreferences = session.getPreferences();
        session.getUser().setLogin(lPreferences.getString(Session.KEY_LOGIN, ""));
        session.getUser().setEmailAddress(lPreferences.getString(Session.KEY_EMAIL, ""));
    }

    /** Saves the session user's current login and email. */
    public static void saveUser() {
        final Session lSession = Session.getCurrentSession();
        lSession.getPreferences().edit().putString(Session.KEY_LOGIN, lSession.getUser().getLogin())
                .putString(Session.KEY_EMAIL, lSession.getUser().getEmailAddress()).commit();
    }

    /**
     * Stores the score as the session user's entry if it beats the stored one (an equal result only
     * updates the minor result), then gives the score the session user and the entry's identifier.
     */
    public static void submitScore(final Score score) {
        final Session lSession = Session.getCurrentSession();
        final User lUser = lSession.getUser();
        final SharedPreferences lPreferences = lSession.getPreferences();
        final String lKey = SCORE_KEY_PREFIX + lUser.getId();
        final String[] lStored = split(lPreferences.getString(lKey, null));

        String lIdentifier;
        if (lStored == null || score.getResult().doubleValue() > Double.parseDouble(lStored[1])) {
            lIdentifier = UUID.randomUUID().toString();
            lPreferences.edit().putString(lKey, join(lIdentifier, score.getResult().doubleValue(),
                    score.getMinorResult().doubleValue(), System.currentTimeMillis(), lUser.getLogin())).commit();
        } else {
            lIdentifier = lStored[0];
            if (score.getResult().doubleValue() == Double.parseDouble(lStored[1])) {
                lPreferences.edit().putString(lKey, join(lIdentifier, score.getResult().doubleValue(),
                        score.getMinorResult().doubleValue(), Long.parseLong(lStored[3]), lUser.getLogin())).commit();
            }
        }
        score.setUser(lUser);
        score.setIdentifier(lIdentifier);
    }

    /** All stored scores, higher result first (earlier first on a tie), ranked from 1. */
    public static List<Score> loadRankedScores() {
        final Session lSession = Session.getCurrentSession();
        final SharedPreferences lPreferences = lSession.getPreferences();
        final String lSessionUserId = lSession.getUser().getId();
        final List<Score> lScores = new ArrayList<Score>();
        final Map<Score, Long> lTimes = new HashMap<Score, Long>();

        for (final Map.Entry<String, ?> lEntry : lPreferences.getAll().entrySet()) {
            if (!lEntry.getKey().startsWith(SCORE_KEY_PREFIX) || !(lEntry.getValue() instanceof String)) {
                continue;
            }
            final String[] lFields = split((String) lEntry.getValue());
            final String lUserId = lEntry.getKey().substring(SCORE_KEY_PREFIX.length());
            final User lUser = new User(lUserId);
            // The device user's row shows its current login, so a renamed player is still found.
            lUser.setLogin(lUserId.equals(lSessionUserId) ? lPreferences.getString(Session.KEY_LOGIN, "") : lFields[4]);

            final Score lScore = new Score(Double.valueOf(lFields[1]), null);
            lScore.setMinorResult(Double.parseDouble(lFields[2]));
            lScore.setIdentifier(lFields[0]);
            lScore.setUser(lUser);
            lScores.add(lScore);
            lTimes.put(lScore, Long.valueOf(lFields[3]));
        }

        Collections.sort(lScores, new Comparator<Score>() {
            @Override
            public int compare(final Score a, final Score b) {
                final int lByResult = b.getResult().compareTo(a.getResult());
                return lByResult != 0 ? lByResult : lTimes.get(a).compareTo(lTimes.get(b));
            }
        });
        for (int i = 0; i < lScores.size(); i++) {
            lScores.get(i).setRank(i + 1);
        }
        return lScores;
    }

    private static String join(final String identifier, final double result, final double minorResult,
            final long time, final String login) {
        return identifier + "\n" + result + "\n" + minorResult + "\n" + time + "\n" + login;
    }

    private static String[] split(final String value) {
        return value == null ? null : value.split("\n", 5);
    }
}

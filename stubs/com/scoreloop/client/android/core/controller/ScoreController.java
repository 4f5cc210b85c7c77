// Stand-in for the Scoreloop SDK: a local, on-device replacement; no network.
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.LocalStore;
import com.scoreloop.client.android.core.model.Score;

/** Submits the session user's score to the local leaderboard. */
public class ScoreController extends RequestController {

    private Score mScore;

    public ScoreController(final RequestControllerObserver observer) {
        super(observer);
    }

    public void submitScore(final Score score) {
        mScore = score;
        LocalStore.submitScore(score);
        answer();
    }

    public Score getScore() {
        return mScore;
    }
}

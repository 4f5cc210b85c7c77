// Stand-in for the Scoreloop SDK: a local, on-device replacement; no network.
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.LocalStore;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.User;

import java.util.ArrayList;
import java.util.List;

/** Loads the local leaderboard, higher result first, rangeLength scores at a time. */
public class ScoresController extends RequestController {

    private int mRangeLength = 25;
    private int mFirstRank = 1;
    private int mTotal;
    private List<Score> mScores = new ArrayList<Score>();

    public ScoresController(final RequestControllerObserver observer) {
        super(observer);
    }

    public void setRangeLength(final int rangeLength) {
        mRangeLength = Math.max(1, rangeLength);
    }

    /** Loads ranks rank..rank+rangeLength-1; the list is empty past the last rank. */
    public void loadRangeAtRank(final int rank) {
        loadRange(LocalStore.loadRankedScores(), rank);
    }

    /** Loads a range with the user's score near its middle, or the first range if there is none. */
    public void loadRangeForUser(final User user) {
        final List<Score> lAllScores = LocalStore.loadRankedScores();
        int lRank = 1;
        for (final Score lScore : lAllScores) {
            if (lScore.getUser().equals(user)) {
                lRank = Math.max(1, Math.min(lScore.getRank() - mRangeLength / 2, lAllScores.size() - mRangeLength + 1));
                break;
            }
        }
        loadRange(lAllScores, lRank);
    }

    public List<Score> getScores() {
        return mScores;
    }

    public boolean hasNextRange() {
        return mFirstRank + mScores.size() - 1 < mTotal;
    }

    public boolean hasPreviousRange() {
        return mFirstRank > 1;
    }

    private void loadRange(final List<Score> allScores, final int rank) {
        mFirstRank = Math.max(1, rank);
        mTotal = allScores.size();
        final int lFrom = Math.min(mFirstRank - 1, mTotal);
        mScores = new ArrayList<Score>(allScores.subList(lFrom, Math.min(lFrom + mRangeLength, mTotal)));
        answer();
    }
}

// Stand-in for the Scoreloop SDK: a local, on-device replacement; no network.
package com.scoreloop.client.android.core.model;

/**
 * A leaderboard entry. The user, the identifier and the rank are set by the local store.
 */
public class Score {

    private final Double mResult;
    private Double mMinorResult = Double.valueOf(0);
    private Integer mRank;
    private String mIdentifier;
    private User mUser;

    public Score(final Double result, final Object context) {
        mResult = result == null ? Double.valueOf(0) : result;
    }

    public Double getResult() {
        return mResult;
    }

    public Double getMinorResult() {
        return mMinorResult;
    }

    public void setMinorResult(final double minorResult) {
        mMinorResult = Double.valueOf(minorResult);
    }

    public void setLevel(final Integer level) {
        // The leaderboard is one list for every level, so the level is not kept.
    }

    public Integer getRank() {
        return mRank;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public User getUser() {
        return mUser;
    }

    void setRank(final int rank) {
        mRank = Integer.valueOf(rank);
    }

    void setIdentifier(final String identifier) {
        mIdentifier = identifier;
    }

    void setUser(final User user) {
        mUser = user;
    }
}

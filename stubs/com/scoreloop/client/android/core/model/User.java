// Stand-in for the Scoreloop SDK: a local, on-device replacement; no network.
package com.scoreloop.client.android.core.model;

/**
 * A player. Login and email are never null; users are equal when their ids are.
 */
public class User {

    private final String mId;
    private String mLogin = "";
    private String mEmailAddress = "";

    User(final String id) {
        mId = id;
    }

    String getId() {
        return mId;
    }

    public String getLogin() {
        return mLogin;
    }

    public void setLogin(final String login) {
        mLogin = login == null ? "" : login;
    }

    public String getEmailAddress() {
        return mEmailAddress;
    }

    public void setEmailAddress(final String emailAddress) {
        mEmailAddress = emailAddress == null ? "" : emailAddress;
    }

    public String getDisplayName() {
        return mLogin;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof User && mId.equals(((User) other).mId);
    }

    @Override
    public int hashCode() {
        return mId.hashCode();
    }
}

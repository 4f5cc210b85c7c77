// Stand-in for the Scoreloop SDK: a local, on-device replacement; no network.
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.LocalStore;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.regex.Pattern;

/** Loads and saves the session user's login and email. */
public class UserController extends RequestController {

    private static final int DETAIL_LOGIN_TOO_SHORT = 2;
    private static final int DETAIL_EMAIL_INVALID = 8;
    private static final Pattern EMAIL_PATTERN = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    public UserController(final RequestControllerObserver observer) {
        super(observer);
    }

    public User getUser() {
        return Session.getCurrentSession().getUser();
    }

    public void loadUser() {
        LocalStore.reloadUser();
        answer();
    }

    /**
     * Saves the session user's login and email, or refuses them: the stored values are put back
     * and the observer hears a RequestControllerException with the details.
     */
    public void submitUser() {
        final User lUser = getUser();
        int lDetails = 0;
        if (lUser.getLogin().length() < 3) {
            lDetails |= DETAIL_LOGIN_TOO_SHORT;
        }
        if (lUser.getEmailAddress().length() != 0 && !EMAIL_PATTERN.matcher(lUser.getEmailAddress()).matches()) {
            lDetails |= DETAIL_EMAIL_INVALID;
        }

        if (lDetails != 0) {
            LocalStore.reloadUser();
            fail(new RequestControllerException(lDetails));
        } else {
            LocalStore.saveUser();
            answer();
        }
    }
}

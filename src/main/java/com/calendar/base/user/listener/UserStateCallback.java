package com.calendar.base.user.listener;

import app.core.base.user.model.UserInfo;

/**
 * Any change of the user (UserManager.callbacks / listeners): sign-in, sign-out, new user data.
 * Every method has an empty default.
 */
public interface UserStateCallback {

    default void onUserChanged(UserInfo userInfo) {
    }

    default void onUserStateChanged() {
    }

    default void onSomethingChanged(String result) {
    }
}

package com.calendar.base.user.listener;

import app.base.common.user.state.LoginState;
import app.core.base.user.model.UserInfo;

/**
 * Sign-in and sign-out events (UserManager.addListener / registerListener). Every method has an
 * empty default, so an implementer overrides only the events it handles.
 */
public interface UserStateListener {

    default void onLoginSuccess(UserInfo userInfo) {
    }

    default void onLoginFailed(String msg) {
    }

    default void onLoginError(String errorMsg) {
    }

    default void onLogout() {
    }

    default void onLogout(UserInfo userInfo) {
    }

    default void onUserLogout() {
    }

    default void onLoginStateChanged(LoginState loginState) {
    }

    default void onUserInfoChanged(UserInfo currentUser) {
    }

    default void onTokenChanged(String token) {
    }
}

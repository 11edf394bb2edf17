package com.mm.calendar.shareutils.login;

import com.mm.calendar.shareutils.login.result.BaseUser;

/** Outcome of a third-party sign-in: the user. */
public class LoginResult {
    private final BaseUser userInfo;

    public LoginResult(BaseUser userInfo) {
        this.userInfo = userInfo;
    }

    public BaseUser getUserInfo() {
        return userInfo;
    }
}

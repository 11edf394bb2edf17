package com.mm.calendar.shareutils.login;

import com.mm.calendar.shareutils.login.result.BaseToken;
import com.mm.calendar.shareutils.login.result.BaseUser;

/** Outcome of a third-party sign-in: the token and, when it was fetched, the user. */
public class LoginResult {
    private final BaseToken token;
    private final BaseUser userInfo;

    public LoginResult(BaseToken token, BaseUser userInfo) {
        this.token = token;
        this.userInfo = userInfo;
    }

    public BaseUser getUserInfo() {
        return userInfo;
    }
}

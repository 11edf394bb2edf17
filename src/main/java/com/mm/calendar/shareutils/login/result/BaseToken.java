package com.mm.calendar.shareutils.login.result;

/** The token of a third-party sign-in: the account's open id. */
public class BaseToken {
    private final String openId;

    public BaseToken(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}

/*
 * Callbacks of a sign-in; LoginUtil calls beforeFetchUserInfo and then loginSuccess with the
 * account.
 */
package com.mm.calendar.shareutils.login;

import com.mm.calendar.shareutils.login.result.BaseToken;

/** Callbacks of a third-party sign-in (LoginUtil). */
public interface LoginListener {
    void loginSuccess(LoginResult result);

    void beforeFetchUserInfo(BaseToken token);

    void loginFailure(Exception e);

    void loginCancel();
}

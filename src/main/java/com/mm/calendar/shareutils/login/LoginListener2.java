package com.mm.calendar.shareutils.login;

import com.mm.calendar.bean.LoginBean;

/** Callbacks of a sign-in that LoginUtil also registers with the app's backend. */
public abstract class LoginListener2 {
    public abstract void loginSuccess(LoginBean loginBean);

    public abstract void loginFailure(Exception e);
}

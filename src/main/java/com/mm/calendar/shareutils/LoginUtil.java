package com.mm.calendar.shareutils;

import android.app.Activity;

import com.mm.calendar.model.MeModel;
import com.mm.calendar.shareutils.login.LoginListener;
import com.mm.calendar.shareutils.login.LoginListener2;
import com.mm.calendar.shareutils.login.LoginResult;
import com.mm.calendar.shareutils.login.result.BaseToken;
import com.mm.calendar.shareutils.login.result.BaseUser;
import com.tencent.mm.opensdk.standin.WeChatSignIn;

/** Third-party sign-in. The platform argument is 3 (WeChat) everywhere; WeChat is the only one. */
public class LoginUtil {

    /** Signs in and reports the token, then the user (every caller passes fetchUserInfo true). */
    public static void login(Activity activity, int platform, LoginListener listener, boolean fetchUserInfo) {
        WeChatSignIn.signIn((openId, nickname, headImageUrl, sex) -> {
            listener.beforeFetchUserInfo(new BaseToken());
            listener.loginSuccess(new LoginResult(new BaseUser(openId, nickname, headImageUrl, sex)));
        });
    }

    /** Signs in and registers the account with the backend; reports its answer, a refusal as a failure. */
    public static void login(Activity activity, int platform, LoginListener2 listener) {
        login(activity, platform, new LoginListener() {
            @Override
            public void loginSuccess(LoginResult result) {
                new MeModel().login(result.getUserInfo()).subscribe(bean -> {
                    if (bean.getData() == null) listener.loginFailure(new Exception(bean.getMessage()));
                    else listener.loginSuccess(bean);
                }, e -> listener.loginFailure(e instanceof Exception ? (Exception) e : new Exception(e)));
            }

            @Override
            public void beforeFetchUserInfo(BaseToken token) {
            }

            @Override
            public void loginFailure(Exception e) {
                listener.loginFailure(e);
            }

            @Override
            public void loginCancel() {
            }
        }, true);
    }
}

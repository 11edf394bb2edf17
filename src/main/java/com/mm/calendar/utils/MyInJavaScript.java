package com.mm.calendar.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.mm.calendar.bean.WxgetBean;
import com.mm.calendar.shareutils.IUserSave;
import com.mm.calendar.shareutils.LoginUtil;
import com.mm.calendar.shareutils.login.LoginListener;
import com.mm.calendar.shareutils.login.LoginResult;
import com.mm.calendar.shareutils.login.result.BaseToken;

/**
 * The "jsBridge" object of the browser's pages: a page can read the user token, hand one to the
 * app, and start the WeChat login, whose result goes to the host screen.
 */
public class MyInJavaScript {
    private final Activity activity;
    private final JsCallback callback;

    public MyInJavaScript(Activity activity, JsCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** The token of the logged-in user, "" when nobody is logged in. */
    @JavascriptInterface
    public String getToken() {
        WxgetBean user = IUserSave.getUser(activity);
        return user == null ? "" : user.getData().getToken();
    }

    @JavascriptInterface
    public void setUserToken(String token) {
        activity.runOnUiThread(() -> callback.onUserToken(token));
    }

    @JavascriptInterface
    public void login() {
        activity.runOnUiThread(() -> LoginUtil.login(activity, 3, new LoginListener() {
            @Override
            public void loginSuccess(LoginResult result) {
                callback.onLoginResult(result);
            }

            @Override
            public void beforeFetchUserInfo(BaseToken token) {
            }

            @Override
            public void loginFailure(Exception e) {
            }

            @Override
            public void loginCancel() {
            }
        }, true));
    }

    public interface JsCallback {
        void onLoginResult(LoginResult result);

        void onUserToken(String userToken);
    }
}

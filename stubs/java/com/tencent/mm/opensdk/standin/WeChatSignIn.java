// Plain stand-in for the WeChat sign-in (WeChat OpenSDK authorisation, not rebuilt): one local
// account whose open id, nickname and head image come from the system properties wx.openid,
// wx.nickname and wx.headimgurl; the answer is posted at once to the main looper.
package com.tencent.mm.opensdk.standin;

import android.os.Handler;
import android.os.Looper;

public final class WeChatSignIn {

    public interface Callback {
        void onSignedIn(String openId, String nickname, String headImageUrl, String sex);
    }

    public static void signIn(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSignedIn(
                System.getProperty("wx.openid", "local-openid"), System.getProperty("wx.nickname", "本机用户"),
                System.getProperty("wx.headimgurl", ""), "1"));
    }
}

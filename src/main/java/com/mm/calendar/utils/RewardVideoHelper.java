/*
 * Drives a rewarded video for the saved user. It builds the ad object from the user's id and
 * token, can show a loading dialog while a load runs, and reacts to the ad callbacks. The dialog
 * field is shared between loading and those callbacks, which dismiss it. Callback e may post a
 * reward request to the server, and about a second later posts a CodeTextHolder event. Callback c
 * starts another load without a dialog.
 */
package com.mm.calendar.utils;

import android.app.Activity;
import android.graphics.Color;

import com.mm.calendar.App;
import com.mm.calendar.bean.ShareResultBean;
import com.mm.calendar.bean.WxgetBean;
import com.mm.calendar.event.CodeTextHolder;
import com.mm.calendar.shareutils.IUserSave;
import com.mm.common.dialog.LoadingDialog;
import com.mm.common.util.ChannelUtil;
import com.mm.common.util.LogUtils;
import com.mm.common.util.Md5Util;
import com.mm.common.util.ToastUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

public class RewardVideoHelper {
    private Activity activity;
    private LoadingDialog dialog;
    /**
     * Stays null when no user is saved or when the helper is built with the two-argument
     * constructor; showRewardVideo and closeRewardVideo then do nothing.
     */
    private com.anythink.c.b.a_2 rewardAd;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMdd");

    public RewardVideoHelper(Activity activity) {
        this.activity = activity;
        initRewardAd();
    }

    /**
     * Skips initRewardAd, so rewardAd stays null until the first loadRewardVideo builds it.
     */
    public RewardVideoHelper(Activity activity, boolean user) {
        this.activity = activity;
    }
    private void initRewardAd() {
        // With no saved user nothing is built and rewardAd stays null, so each later
        // loadRewardVideo repeats this check.
        if (IUserSave.getUser(activity) == null)
            return;
        // The previous instance gets e() and is dropped before its replacement is made, so the
        // helper holds only one instance.
        if (rewardAd != null) {
            rewardAd.e();
            rewardAd = null;
        }
        rewardAd = new com.anythink.c.b.a_2(activity, "YOUR_ANYTHINK_PLACEMENT_ID");
        // Reads the saved user three times and expects getData() to be non-null whenever a user
        // exists.
        rewardAd.a(IUserSave.getUser(activity).getData().getId(), IUserSave.getUser(activity).getData().getToken());
        rewardAd.a(new com.anythink.c.b.b() {
            @Override
            public void a() {
                // b() is called only while a loading dialog is still showing, which happens only
                // for loads started with isShowDialog true.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    rewardAd.b();
                }
            }

            @Override
            public void a(com.anythink.core.b.j adError) {
                LogUtils.d("onRewardedVideoAdFailed error:" + adError.d());
                // dialog is not reset after dismissal, so once any dialog has been created, every
                // later error also shows this toast.
                if (dialog != null) {
                    dialog.dismiss();
                    ToastUtils.show("暂无奖励，请稍后再试");
                }
            }

            @Override
            public void a(com.anythink.core.b.a_2 entity) {
                LogUtils.d("onRewardedVideoAdPlayStart");
            }

            @Override
            public void b(com.anythink.core.b.a_2 entity) {
                LogUtils.d("onRewardedVideoAdPlayEnd---->");
            }

            @Override
            public void a(com.anythink.core.b.j adError, com.anythink.core.b.a_2 entity) {
                LogUtils.d("onRewardedVideoAdPlayFailed error:" + adError.d());
            }

            @Override
            public void c(com.anythink.core.b.a_2 entity) {
                LogUtils.d("onRewardedVideoAdClosed ");
                // Starts the next load at once and without a dialog.
                loadRewardVideo(false);
            }

            @Override
            public void d(com.anythink.core.b.a_2 entity) {
                LogUtils.d("onRewardedVideoAdPlayClicked");
            }

            @Override
            public void e(com.anythink.core.b.a_2 entity) {
                // requestReward runs only when entity.a() is "8", but the delayed event and the
                // "+100" toast happen on every call.
                if ("8".equals(entity.a())) {
                    requestReward();
                }
                // The sleep runs on the BackgroundTask thread, so this callback returns at once
                // and the event follows about one second later.
                BackgroundTask.getInstance(App.getContext()).execute(()->{
                    postCodeTextDelayed();
                });
                ToastUtils.show("+100");
            }

            private static void postCodeTextDelayed() {
                try {
                    Thread.sleep(1000);
                    // If the sleep is interrupted, this post is skipped.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CodeTextHolder(0, ""));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        if (ChannelUtil.isEnabled()) {
            rewardAd.a();
        }
    }

    public void loadRewardVideo(boolean isShowDialog) {
        // When the channel check fails nothing happens, not even the dialog; any exception is
        // printed and swallowed.
        if (ChannelUtil.isEnabled()) {
            try {
                if (isShowDialog)
                    showLoadingDialog("正在加载视频～");
                // A new instance from initRewardAd already calls a() under the same channel check,
                // so a() is not called a second time here.
                if (rewardAd == null) {
                    initRewardAd();
                } else {
                    rewardAd.a();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showRewardVideo() {
        if (rewardAd != null)
            rewardAd.d();
    }

    public void closeRewardVideo() {
        if (rewardAd != null)
            rewardAd.c();
    }

    public void showLoadingDialog(String message) {
        boolean isShow = dialog != null && dialog.isShowing();
        // No second dialog is opened while one is showing, and none on a finishing activity; the
        // dialog cannot be cancelled, so only the ad callbacks dismiss it.
        if (isShow || activity.isFinishing())
            return;
        dialog = new LoadingDialog(activity, LoadingDialog.TYPE_PROGRESS);
        dialog.getTextView().setTextColor(Color.parseColor("#A5DC86"));
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void requestReward() {
        WxgetBean user = IUserSave.getUser(activity);
        if (user == null)
            return;
        // Example: at millis 12345, transId is "abc12345" and the MD5 source is "abc12345#$@"
        // followed by the formatted time.
        String transId = "abc" + System.currentTimeMillis();
        String time = dateFormat.format(new Date());
        String signSource = transId + "#$@" + time;
        // LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap params = new LinkedHashMap<>();
        params.put("trans_id", transId);
        params.put("sign", Md5Util.encode(signSource));
        params.put("user_id", user.getData().getId());
        params.put("extra", user.getData().getToken());
        params.put("reward_amount", "1");
        params.put("reward_name", "1");
        XHttp.post("/api/wx/jili").params(params).keepJson(true)
                .execute(new CallBackProxy<ShareResultBean<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) throws Throwable {
                        LogUtils.d("返回的---->" + response);
                    }

                    @Override
                    public void onError(ApiException exception) {

                    }
                }) {
                });
    }
}

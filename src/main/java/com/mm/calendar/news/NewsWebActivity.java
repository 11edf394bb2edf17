/*
 * A reading screen on top of the read timer. It is launched with a URL and title, shows the
 * countdown only for a logged-in user who asked for it, and restarts the timer on scroll. On
 * completion it requests a reading reward from the server, shows the score granted, and turns a
 * tap on the progress view into an offer to watch a reward video through an ad helper built on a
 * background task.
 */
package com.mm.calendar.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mm.calendar.App;
import com.mm.calendar.R;
import com.mm.calendar.bean.ShareResultBean;
import com.mm.calendar.event.CodeTextHolder;
import com.mm.calendar.shareutils.IUserSave;
import com.mm.calendar.utils.BackgroundTask;
import com.mm.calendar.utils.RewardVideoHelper;
import com.mm.calendar.utils.ScoreManager;
import com.mm.calendar.utils.UrlUtils;
import com.mm.common.util.ApiRequestUtil;
import com.mm.common.util.ToastUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewsWebActivity extends ReadTimerActivity {
    private RewardVideoHelper adManager;
    boolean showProgress = true;
    long startTime = 0;


    public static void start(Context context, String url, boolean showTimer) {
        startWithTitle(context, url, showTimer, context.getString(R.string.toutiao));
    }

    public static void startWithTitle(Context context, String url, boolean showTimer, String title) {
        // A null URL is passed on unchanged; URLs on the news host get the suffix from UrlUtils
        // appended before launch.
        if (url != null) {
            if (url.contains("m.news.example")) {
                String suffix = UrlUtils.getUrlSuffix(context, url);
                url += suffix;
            }
        }

        Intent intent = new Intent(context, NewsWebActivity.class);
        intent.putExtra("KEY_IS_SHOW_PROGRESS", showTimer);
        intent.putExtra("mUrl", url);
        intent.putExtra("mTitle", title);
        context.startActivity(intent);
    }


    /**
     * Every scroll also starts the timer; startProgress and progressView.start() start their threads
     * only when not already alive.
     */
    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        super.onScroll(l, t, oldl, oldt);

        startProgress();
    }

    @Override
    public void onProgressComplete() {
        super.onProgressComplete();

        if (!showProgress) {
            return;
        }

        // Detaching the scroll listener stops later scrolls from resetting or resuming the
        // finished timer.
        webView.setListener(null);
        pauseEnabled = false;

        showPauseWindow("textLinkToast");
        // onProgressComplete is called on the progress worker thread; posting to the decor view
        // moves the reward request onto the main thread, 50 ms later.
        getWindow().getDecorView().postDelayed(this::requestReadReward, 50);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra means the timer is shown; with no logged-in user it is hidden whatever
        // the extra says.
        showProgress = getIntent().getBooleanExtra("KEY_IS_SHOW_PROGRESS", true);

        if (IUserSave.getUser(context) == null) {
            showProgress = false;
        }

        if (!showProgress) {
            progressView.setVisibility(View.GONE);
        }

        startTime = System.currentTimeMillis();

        // The helper is built through BackgroundTask, so adManager can still be null in onResume,
        // in onPause or on a video tap; each use checks for null.
        BackgroundTask.with(App.getInstance())
                .run(this::createAdManager);

    }

    private void createAdManager() {

        adManager = new RewardVideoHelper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adManager != null) {
            adManager.showRewardVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adManager != null) {
            adManager.closeRewardVideo();
        }
    }

    /**
     * Skips when there is no user; otherwise sends the token and typeid 2. CallBackProxy unwraps
     * the ShareResultBean to its DataBean, hence the cast in onSuccess. Success shows "+usescore"
     * and posts CodeTextHolder(0, "") on EventBus; failure toasts the display message.
     */
    private void requestReadReward() {
        if (null == IUserSave.getUser(this)) return;
        Map<String, String> map = new LinkedHashMap<>();
        map.put("usertoken", IUserSave.getUser(this).getData().getToken());
        map.put("typeid", "2");
        XHttp.get("/api/wx/wxactivityjoin").params(ApiRequestUtil.buildParams(map)).execute(new CallBackProxy<ShareResultBean<ShareResultBean.DataBean>, ShareResultBean.DataBean>(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) throws Throwable {
                handleSuccess((ShareResultBean.DataBean) o);
            }

            public void handleSuccess(ShareResultBean.DataBean data) {
                new ScoreManager(NewsWebActivity.this).showScore(ScoreManager.ANIM_DOWN_TO_UP, "+" + data.getUsescore());
                EventBus.getDefault().post(new CodeTextHolder(0, ""));
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.show("奖励失败：" + e.getDisplayMessage());
            }
        }) {

        });
        // Runs as soon as the request is queued, whatever its result: from then on, a tap on the
        // progress view opens the reward dialog instead of the coin record.
        openRewardDialogOnTap();
    }

    RewardDialog rewardDialog = null;

    private void openRewardDialogOnTap() {
        setProgressClickListener(this::showRewardDialog);
    }

    /**
     * Each tap builds a new dialog whose button dismisses it and then loads a reward video.
     */
    private void showRewardDialog(View v) {
        rewardDialog = new RewardDialog(this,
                "翻倍奖励",
                "您已阅读一篇文章\n点击观看视频获取更多奖励",
                "去观看", this::onWatchVideoClicked);

        if (!rewardDialog.isShowing()) {
            rewardDialog.show();
        }
    }


    private void onWatchVideoClicked(View v) {
        if (rewardDialog != null) {
            rewardDialog.dismiss();
        }

        if (adManager != null) {
            adManager.loadRewardVideo(true);
        }
    }
}

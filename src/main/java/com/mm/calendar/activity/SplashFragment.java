/*
 * Runs the splash page shown as page 0 of the host activity's view pager, and decides when to move
 * that pager to page 1. On first view it either shows the privacy-agreement dialog or, once
 * agreement is stored, requests a splash ad into splashContainer when the channel allows ads.
 * Otherwise it jumps after a one-second delay. Ad callbacks, delayed handler posts and the skip
 * button all end in goToMainPage. The shared paused flag, set in onPause and cleared on resume or
 * agreement, keeps the timed paths from switching pages while the fragment is in the background.
 */
package com.mm.calendar.activity;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.core.b.f;
import com.anythink.core.b.j;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.mm.base.app.AppContextHolder;
import com.mm.calendar.R;
import com.mm.calendar.news.MyWebView;
import com.mm.calendar.utils.WeakHandler;
import com.mm.common.base.BaseFragment;
import com.mm.common.dialog.LoadingDialog;
import com.mm.common.util.CacheManager;
import com.mm.common.util.ChannelUtil;
import com.mm.common.util.ConfigUtil;
import com.mm.common.util.LogUtils;
import com.tencent.smtt.sdk.URLUtil;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;

public class SplashFragment extends BaseFragment implements WeakHandler.MessageListener {

    private RelativeLayout nativeContainer;

    /**
     * Read by the ad callback with a j parameter to choose between falling back to the native
     * container and leaving the splash.
     */
    private AdType adType;

    public enum AdType {CSJ_AD,TUIA_AD}

    /**
     * Carries every delayed jump, and passes messages to onMessage because the fragment is its
     * listener; onResume clears all its pending posts before it schedules a new one.
     */
    private final WeakHandler handler = new WeakHandler(this);
    private FrameLayout splashContainer;
    private TextView skipText;
    private SkipCountDownTimer countDownTimer;
    private LoadingDialog privacyDialog;
    /**
     * True from onPause until the next qualifying onResume or privacy agreement; the timed jumps
     * check it so the page is not switched while the fragment is in the background.
     */
    private boolean paused;
    /**
     * Created only by showCsjAd, so it stays null on the dialog path and the ads-disabled path;
     * onDestroy checks for that.
     */
    private com.anythink.d.b.a_2 splashAd;
    private MainActivity2 mainActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // The cast assumes the host is MainActivity2, whose viewPager is used by goToMainPage and
        // onResume.
        mainActivity = (MainActivity2) getActivity();
        splashContainer = rootView.findViewById(R.id.splash_container);
        nativeContainer = rootView.findViewById(R.id.native_container);
        skipText = rootView.findViewById(R.id.start_skip_count_down);
        skipText.setOnClickListener(this::onSkipClick);
        // Agreement defaults to false, so a fresh install always sees the dialog before any ad
        // request.
        boolean isAgree = ConfigUtil.getBoolean("PrivacyAgreement", false);
        if (!isAgree) {
            showPrivacyDialog(mainActivity);
        } else {
            checkAndShowAd(true);
        }
    }

    /**
     * Skipping ignores paused and moves to the main page at once.
     */
    private void onSkipClick(View v) {
        goToMainPage();
    }

    /**
     * @param firstLaunch 是否尝试展示开屏广告，否则延时进入主页
     */
    private void checkAndShowAd(boolean firstLaunch) {
        // Ads are tried only on the launch call with an ad-enabled channel; the call made after
        // agreeing to privacy passes false and just waits one second.
        if (firstLaunch && ChannelUtil.isAdEnabled()) {
            selectCsjAd();
            if (adType == AdType.TUIA_AD) {
                showTuiaAd();
            } else {
                showCsjAd();
            }
        } else {
            handler.postDelayed(this::goToMainPage, 1000);
        }
    }

    /**
     * 启动页展示穿山甲广告还是推啊广告
     */
    private void selectCsjAd() {
        // Always picks CSJ_AD, so checkAndShowAd calls showCsjAd; showTuiaAd is then reached
        // through the failure fallback in the ad callback.
        adType = AdType.CSJ_AD;
    }

    private void showTuiaAd() {
        // Swaps the visibility of the two containers, then leaves the splash after one second
        // through onSplashTimeout.
        splashContainer.setVisibility(View.GONE);
        nativeContainer.setVisibility(View.VISIBLE);
        scheduleSplashEnd(1000);
    }

    private void showCsjAd() {
        splashContainer.setVisibility(View.VISIBLE);
        nativeContainer.setVisibility(View.GONE);
        f requestInfo = new TTATRequestInfo("YOUR_CSJ_APP_ID", "YOUR_CSJ_SLOT_ID", false);
        requestInfo.setAdSourceId("YOUR_AD_SOURCE_ID");
        splashAd = new com.anythink.d.b.a_2(mainActivity,
                splashContainer,
                "YOUR_TOPON_PLACEMENT_ID",
                requestInfo,
                new com.anythink.d.b.b() {
                    @Override
                    public void a() {

                    }


                    // Logs e() of the j it receives. With adType at CSJ_AD this falls back to
                    // showTuiaAd, which ends the splash one second later.
                    @Override
                    public void a(j adError) {
                        LogUtils.log("请求广告失败了----->" + adError.e());
                        if (adType == AdType.CSJ_AD) {
                            showTuiaAd();
                        } else {
                            goToMainIfNotPaused();
                        }
                    }

                    @Override
                    public void a(com.anythink.core.b.a_2 adInfo) {

                    }

                    @Override
                    public void b(com.anythink.core.b.a_2 adInfo) {
                        LogUtils.log("onAdClick---------");
                    }

                    // Leaves the splash unless paused; if paused, onResume later reschedules the
                    // jump.
                    @Override
                    public void c(com.anythink.core.b.a_2 adInfo) {
                        goToMainIfNotPaused();
                    }
                }
        );
    }

    private void scheduleSplashEnd(long ms) {
        handler.postDelayed(this::onSplashTimeout, ms);
    }

    private void onSplashTimeout() {
        if (!paused) {
            goToMainPage();
        }
    }


    private void showPrivacyDialog(Activity activity) {
        View rootView = activity.getLayoutInflater().inflate(R.layout.dialog_privacy_agreement, null);
        MyWebView webView = rootView.findViewById(R.id.webview);

        // Every link in the agreement page is intercepted: valid URLs open in BrowserActivity and
        // anything else is dropped, so the dialog's WebView stays on the local agreement page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (URLUtil.isValidUrl(url)) { // 如果是网页则用应用内浏览器打开
                    BrowserActivity.openUrl(AppContextHolder.getContext(), url, "");
                }
                return true; // 返回true表示不在当前WebView中加载
            }
        });
        webView.loadUrl("file:///android_asset/agreement.html");

        rootView.findViewById(R.id.cancel_bt).setOnClickListener(this::onPrivacyDeclined);
        rootView.findViewById(R.id.confirm_bt).setOnClickListener(this::onPrivacyAgreed);

        // Not cancelable, so the user must press one of the two buttons; the callback passed here
        // does nothing.
        privacyDialog = new LoadingDialog(activity, LoadingDialog.TYPE_CUSTOM)
                .withView(rootView).withCallback(SplashFragment::doNothing)
                .withCancelable(false);
        privacyDialog.show(580);
    }

    private void onPrivacyDeclined(View view) {
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
        // Declining closes the host activity without storing anything, so the dialog appears again
        // on the next launch.
        mainActivity.finish();
    }

    private void onPrivacyAgreed(View view) {
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
        // Agreement is stored before checkAndShowAd(false) runs, so later onResume calls can
        // reschedule the jump; no ad is requested on this pass.
        ConfigUtil.putBoolean("PrivacyAgreement", true);
        CacheManager.get(AppContextHolder.getContext()).put("showTopOnAd", "Hint", 259200);
        // Reset so a pause from before agreement does not block later goToMainIfNotPaused and
        // onSplashTimeout calls.
        paused = false;
        checkAndShowAd(false);
    }

    private static void doNothing() {
    }

    @Override
    public void onMessage(Message msg) {
        LogUtils.log("handleMsg---------");
        // Only what == 1 is handled, and it leaves the splash unless paused; other codes are
        // ignored.
        switch (msg.what) {
            case 1:
                goToMainIfNotPaused();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("onResume----->" + mainActivity.viewPager.getCurrentItem());
        // Acts only while the pager still shows the splash page, after a pause, and once privacy
        // is agreed; while the dialog is up nothing is rescheduled.
        if (mainActivity.viewPager.getCurrentItem() == 0 && paused && ConfigUtil.getBoolean("PrivacyAgreement", false)) {
            paused = false;
            // Clears every pending post and message first, so an earlier timer cannot fire
            // alongside the new two-second one; reversing these two lines would cancel the new
            // post as well.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::goToMainIfNotPaused, 2000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (splashAd != null) {
            splashAd.a();
        }
        super.onDestroy();
    }

    static class SkipCountDownTimer extends CountDownTimer {

        private WeakReference<TextView> textViewRef;

        protected SkipCountDownTimer() {
            super(0, 0);
        }

        @Override
        public void onFinish() {
            textViewRef.get().setText("0s 跳过");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textViewRef.get().setText(millisUntilFinished / 1000 + "s 跳过");
        }
    }


    private void goToMainIfNotPaused() {
        if (!paused) {
            goToMainPage();
        }
    }

    private void goToMainPage() {
        // Page 1 of the host pager holds the main content; false switches pages without animation.
        mainActivity.viewPager.setCurrentItem(1, false);
    }
}

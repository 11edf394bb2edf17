/*
 * Adds a read timer to the browser screen: a 75 dp CircularProgressView pinned bottom-right in
 * rootLayout, plus an idle timer thread. Subclasses call startProgress to start both threads, and
 * each onScroll resumes the ring and resets the idle count. After pauseSeconds without scrolling,
 * the ring pauses and a bottom popup appears. Completion disables the popup and stops the ring,
 * and onDestroy ends both threads.
 */
package com.mm.calendar.news;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.calendar.R;
import com.mm.calendar.activity.BrowserActivity;
import com.mm.calendar.activity.MyCoinRecordActivity;
import com.mm.calendar.shareutils.IUserSave;
import com.mm.common.util.DensityUtil;
import com.mm.common.util.LogUtils;

public class ReadTimerActivity extends BrowserActivity implements CircularProgressView.ProgressCompleteListener {



    /**
     * 背景图片大小
     */
    protected float progressSize = 75f;
    /**
     * 完成时间
     */
    private double completeSeconds = 10D;
    /**
     * webview 暂停时间
     */
    private double pauseSeconds = 4D;
    /**
     * 进度条
     */
    protected CircularProgressView progressView;
    /**
     * 进度条线程
     */
    protected Thread timerThread;

    protected PopupWindow pausePopup;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The optional extras may hold any type; each is turned into text and then parsed, so
        // Integer 15 becomes 15.0 seconds.
        Object completeTime=getIntent().getExtras().get("KEY_COMPLETETIME");
        Object pauseTime= getIntent().getExtras().get("KEY_PAUSETIME");

        if(completeTime!=null){
            completeSeconds=Double.valueOf(""+completeTime);
        }
        if(pauseTime!=null){
            pauseSeconds=Double.valueOf(""+pauseTime);
        }
        initProgressView();
        // Created here but started only from startProgress, on the first scroll.
        timerThread = new Thread(this::runTimer);
    }

    protected volatile boolean running = true;
    /**
     * Idle time in ms since the last scroll, written by the timer thread and reset by onScroll.
     */
    protected volatile int elapsedMillis = 0;
    /**
     * While this is false, showPauseWindow shows nothing.
     */
    protected boolean pauseEnabled = true;

    /**
     * Adds 50 ms per tick and pauses only when the count equals pauseSeconds*1000 exactly, so
     * pauseSeconds must be a multiple of 0.05: 4 s matches on tick 80. The pause is posted to the
     * view so that it and its popup run on the main thread.
     */
    private void runTimer() {
        while (running) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
            elapsedMillis += 50;
            if (elapsedMillis == pauseSeconds * 1000) {
                progressView.post(
                        this::onPauseTimeReached
                );
            }
        }
    }

    private void onPauseTimeReached() {
        pauseProgress();
    }

    protected int  bottomMarginDp=240,rightMarginDp=0;

    /**
     * 初始化进度条
     */
    private void initProgressView() {

        progressView = new CircularProgressView(this);
        progressView.setSecond(completeSeconds);
        progressView.setOnProgressCompliteListener(this);
        // The default tap opens the coin record with the user's token; NewsWebActivity replaces
        // this listener once a reward is requested.
        progressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCoinRecordActivity.Companion.start(context,IUserSave.getUser(context).getData().getToken());
            }
        });

        // A 75 dp square placed 240 dp above the bottom edge; rootLayout must already exist from
        // super.onCreate.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DensityUtil.dp2px(progressSize), DensityUtil.dp2px(progressSize)
        );
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.bottomMargin = DensityUtil.dp2px(bottomMarginDp);
        params.rightMargin = DensityUtil.dp2px(rightMarginDp);
        rootLayout.addView(progressView, params);
    }

    /**
     * 显示帷幕
     */
    protected void showPauseWindow(String text) {
        LogUtils.debug("果断pauseWindow---------->" + (Thread.currentThread() == Looper.getMainLooper().getThread()));

        View layout = LayoutInflater.from(this).inflate(R.layout.popwindow_pause, null);

        if (pausePopup == null) {
            // Built once: the screen width less 50 dp, 40 dp tall, not focusable, with a
            // transparent background and dismissed by outside touches.
            int width = (getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dp2px(50f));
            int height = DensityUtil.dp2px(40f);
            pausePopup = new PopupWindow(layout, width, height, false);
            //设置背景色透明
            pausePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            pausePopup.setOutsideTouchable(true);
        }

        ((TextView) layout.findViewById(R.id.message_tv)).setText(text);

        // Shows only if not already showing, enabled, on the main thread, with rootLayout attached
        // to a window and the activity alive; calls from other threads are dropped. It is placed
        // 30 dp above the bottom.
        if (pausePopup != null && !pausePopup.isShowing() && pauseEnabled) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                if (pausePopup.isShowing()) {
                    pausePopup.dismiss();
                }
                if (rootLayout != null && rootLayout.getWindowToken() != null) {
                    if (!isDestroyed() && !isFinishing())
                        pausePopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, DensityUtil.dp2px(30f));
                }
            }
        }

    }

    public void setProgressClickListener(View.OnClickListener listener) {
        progressView.setOnClickListener(listener);
    }

    /**
     * 停顿
     */
    protected void pauseProgress() {
        // Stops the ring from advancing; the popup appears only while the ring is visible.
        progressView.pause();
        if (progressView.getVisibility() == View.VISIBLE) {
            showPauseWindow(getResources().getString(R.string.webpause));
        }
    }


    /**
     * 启动进度
     */
    protected void startProgress() {
        // The timer starts only while the ring is still active, so after completion a scroll
        // starts nothing new.
        progressView.start();
        if (!timerThread.isAlive() && progressView.active) {
            timerThread.start();
        }
    }


    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        super.onScroll(l, t, oldl, oldt);
        // Only a visible ring resets the idle count, resumes and hides the popup.
        if (progressView.getVisibility() == View.VISIBLE) {
            elapsedMillis = 0;
            progressView.resume();
            if (pausePopup != null && pausePopup.isShowing()) {
                pausePopup.dismiss();
            }
        }
    }

    @Override
    public void onProgressComplete() {
        // Clearing pauseEnabled keeps the idle timer's pause from showing a popup after
        // completion.
        pauseEnabled = false;
        progressView.stop();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer loop exits after its current sleep; stop() also ends the animation and drops
        // pending redraws, and a shown pause popup is closed with the screen.
        running = false;
        progressView.stop();
        if (pausePopup != null) {
            pausePopup.dismiss();
        }
    }
}

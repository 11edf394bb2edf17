package com.mm.calendar.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows the coins just earned ("+10") over the screen: the text floats off and fades, then goes.
 */
public class ScoreManager {
    /** animType of showScore: the text floats from bottom to top; any other value top to bottom. */
    public static final int ANIM_DOWN_TO_UP = -11;
    private final Activity activity;

    public ScoreManager(Activity activity) {
        this.activity = activity;
    }

    public void showScore(int animType, String score) {
        if (activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TextView view = new TextView(activity);
        view.setText(score + " 金币");
        view.setTextSize(22);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCCE04E4B);
        view.setPadding(40, 20, 40, 20);
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        float distance = 200 * activity.getResources().getDisplayMetrics().density;
        view.animate()
                .translationY(animType == ANIM_DOWN_TO_UP ? -distance : distance)
                .alpha(0f)
                .setStartDelay(600)
                .setDuration(1200)
                .withEndAction(() -> decor.removeView(view));
    }
}

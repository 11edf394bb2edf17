// Stand-in for PullToRefresh's loading layout (obfuscated name `library.a`; not served): the header that
// shows the pull state with a label and a turning loading drawable.
package library;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class a extends LinearLayout {
    private final ImageView mImage;
    private final TextView mLabel;
    private CharSequence mRefreshingLabel = "正在刷新…";

    public a(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mImage = new ImageView(context);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(mImage, new LayoutParams(size, size));
        mLabel = new TextView(context);
        mLabel.setPadding(size / 2, 0, 0, 0);
        addView(mLabel);
        show(d.i.RESET);
    }

    public void setTextTypeface(Typeface typeface) {
        mLabel.setTypeface(typeface);
    }

    public void setHeadTextColor(ColorStateList color) {
        mLabel.setTextColor(color);
    }

    public void setRefreshingLabel(CharSequence label) {
        mRefreshingLabel = label;
    }

    public void setLoadingDrawable(Drawable drawable) {
        mImage.setImageDrawable(drawable);
    }

    void show(d.i state) {
        // The pull and release labels are fixed in this stub and only the refreshing label can be
        // set, while PullToRefresh's loading layout also takes the pull and release labels from
        // setters.
        mLabel.setText(state == d.i.RELEASE_TO_REFRESH ? "松开刷新" : state == d.i.REFRESHING ? mRefreshingLabel : "下拉刷新");
        // The image turns only while refreshing, while PullToRefresh's loading layouts also rotate
        // or flip it as the pull grows.
        if (state == d.i.REFRESHING) {
            RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            turn.setDuration(800);
            turn.setRepeatCount(Animation.INFINITE);
            turn.setInterpolator(new LinearInterpolator());
            mImage.startAnimation(turn);
        } else {
            mImage.clearAnimation();
        }
    }
}

// Stand-in for PullToRefresh's PullToRefreshBase (obfuscated name `library.d`; not served): a header
// above a refreshable view; pulling the view down from its top past the header's height and letting go
// starts a refresh and tells the refresh listener.
package library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class d extends LinearLayout {
    /** The pull state. */
    public enum i { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING }

    /** The pull direction. */
    public enum b { PULL_FROM_START }

    /** Refresh listener. */
    public interface g { void a(d view); }

    /** Pull-event listener: the view, its new state, the pull direction. */
    public interface f { void a(d view, i state, b direction); }

    private final a mHeader;
    private final View mRefreshableView;
    private final int mTouchSlop;
    private i mState = i.RESET;
    private float mDownX, mDownY;
    private boolean mPulling;
    private g mRefreshListener;
    private f mPullListener;

    public d(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new a(context);
        int h = (int) (64 * getResources().getDisplayMetrics().density);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, h));
        setPadding(0, -h, 0, 0);
        mRefreshableView = createRefreshableView(context);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract View createRefreshableView(Context context);

    /** Whether the refreshable view is scrolled to its top. */
    protected abstract boolean isReadyForPull();

    /** Children from the layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, params);
    }

    public a getLoadingLayoutProxy() {
        return mHeader;
    }

    public void setOnRefreshListener(g listener) {
        mRefreshListener = listener;
    }

    public void setOnPullEventListener(f listener) {
        mPullListener = listener;
    }

    /** Ends a refresh: the header hides. */
    public void d() {
        scrollTo(0, 0);
        setState(i.RESET);
    }

    /** Shows the header as refreshing (without asking the listener to refresh). */
    public void e() {
        scrollTo(0, -mHeader.getLayoutParams().height);
        setState(i.REFRESHING);
    }

    private void setState(i state) {
        if (state == mState) return;
        mState = state;
        mHeader.show(state);
        if (mPullListener != null) mPullListener.a(this, state, b.PULL_FROM_START);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
            mDownY = e.getY();
            mPulling = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && mState != i.REFRESHING) {
            float dy = e.getY() - mDownY;
            mPulling = dy > mTouchSlop && dy > Math.abs(e.getX() - mDownX) && isReadyForPull();
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int h = mHeader.getLayoutParams().height;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return isReadyForPull() && mState != i.REFRESHING;
            case MotionEvent.ACTION_MOVE:
                int pull = (int) Math.max(0, (e.getY() - mDownY) / 2);
                scrollTo(0, -pull);
                setState(pull > h ? i.RELEASE_TO_REFRESH : i.PULL_TO_REFRESH);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                if (mState == i.RELEASE_TO_REFRESH) {
                    e();
                    if (mRefreshListener != null) mRefreshListener.a(this);
                } else if (mState != i.REFRESHING) {
                    d();
                }
                return true;
        }
        return false;
    }
}

// Stand-in for PullToRefresh's PullToRefreshScrollView (not served): a ScrollView with pull to refresh
// and a scroll listener.
package library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends d {
    private c mScrollListener;

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createRefreshableView(Context context) {
        return new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (mScrollListener != null) mScrollListener.a(t);
            }
        };
    }

    @Override
    protected boolean isReadyForPull() {
        return !getChildAt(1).canScrollVertically(-1);
    }

    public void setOnScrollListener(c listener) {
        mScrollListener = listener;
    }

    /** Scroll listener: the new scroll position. */
    public interface c {
        void a(int scrollY);
    }
}

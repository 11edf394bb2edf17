/*
 * A com.tencent.smtt SDK WebView that forwards each scroll change to one optional ScrollListener
 * after the base class has handled it.
 */
package com.mm.calendar.news;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class MyWebView extends WebView {

    private ScrollListener listener;

    public MyWebView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling is handled only by the base class.
        if (listener != null) {
            listener.onScroll(l, t, oldl, oldt);
        }
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    public interface ScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

}

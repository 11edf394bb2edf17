// Stand-in for haibin CalendarView's MonthView (not served): measures the day cells of one month and
// has the subclass draw each of them; a tap selects a day, a horizontal swipe turns the month (the pagers
// around it leave such a drag to it).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Draws one month's cells and also turns the month itself on a horizontal swipe, claiming every
 * horizontal scroll, whereas in the library the enclosing ViewPager does the paging and the month
 * view handles taps.
 */
public abstract class MonthView extends View {
    protected Paint mCurMonthTextPaint = textPaint(16), mOtherMonthTextPaint = textPaint(16), mSelectTextPaint = textPaint(16),
            mCurDayTextPaint = textPaint(16), mSchemeTextPaint = textPaint(16), mCurMonthLunarTextPaint = textPaint(10),
            mOtherMonthLunarTextPaint = textPaint(10), mCurDayLunarTextPaint = textPaint(10), mSchemeLunarTextPaint = textPaint(10),
            mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth, mItemHeight;
    protected float mTextBaseLine;
    CalendarView mParent;
    List<Calendar> mItems;
    private float mDownX, mDownY;

    public MonthView(Context context) {
        super(context);
        // The selection colour and the 56 dp cell height are fixed here rather than taken from the
        // CalendarView's layout attributes as in the library.
        mSelectedPaint.setColor(0xffe04e4b);
        mItemHeight = dp(56);
    }

    private Paint textPaint(int sp) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(sp * getContext().getResources().getDisplayMetrics().scaledDensity);
        return p;
    }

    private int dp(float v) {
        return (int) (v * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Called once the cell size is known, before drawing. */
    protected void onPreviewHook() {
    }

    /** Draws the selection of a day; true when the scheme is to be drawn too. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    protected boolean isSelected(Calendar calendar) {
        return mParent != null && calendar.equals(mParent.getSelectedCalendar());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mItemWidth = width / 7;
        Paint.FontMetrics m = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - m.descent + (m.bottom - m.top) / 2;
        onPreviewHook();
        setMeasuredDimension(width, mItems == null ? 0 : mItems.size() / 7 * mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems == null) return;
        for (int i = 0; i < mItems.size(); i++) {
            Calendar c = mItems.get(i);
            int x = i % 7 * mItemWidth, y = i / 7 * mItemHeight;
            boolean hasScheme = c.hasScheme(), selected = isSelected(c);
            if (selected ? onDrawSelected(canvas, c, x, y, hasScheme) && hasScheme : hasScheme) onDrawScheme(canvas, c, x, y);
            onDrawText(canvas, c, x, y, hasScheme, selected);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
            mDownY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP && mItems != null && mItemWidth > 0) {
            float dx = e.getX() - mDownX;
            if (Math.abs(dx) > dp(48) && Math.abs(dx) > 2 * Math.abs(e.getY() - mDownY)) {
                mParent.turnMonth(dx < 0 ? 1 : -1);
            } else {
                int i = (int) (mDownY / mItemHeight) * 7 + Math.min(6, (int) (mDownX / mItemWidth));
                if (i >= 0 && i < mItems.size()) mParent.select(mItems.get(i), true);
                performClick();
            }
        }
        return true;
    }
}

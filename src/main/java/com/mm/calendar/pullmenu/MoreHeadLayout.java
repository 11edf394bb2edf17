package com.mm.calendar.pullmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The head area above the calendar that holds the mini-game strip. With the hint on, it also
 * shows a line telling the user that more is above.
 */
public class MoreHeadLayout extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hint;

    public MoreHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(0xFF999999);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setHint(boolean hint) {
        this.hint = hint;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hint) canvas.drawText("下拉查看更多", getWidth() / 2f, getHeight() - paint.descent() - 4, paint);
    }
}

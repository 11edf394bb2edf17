// Stand-in for MagicIndicator's LinePagerIndicator (obfuscated name; not served): a line under the current title.
package net.lucode.hackware.magicindicator.b.a.b;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Each update interpolates the line's edges between the current and next title by offset and
 * redraws a bar along the bottom.
 */
public class a_2 extends View implements net.lucode.hackware.magicindicator.b.a.a.c {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLineHeight, mLeft, mRight;

    public a_2(Context context) {
        super(context);
        mPaint.setColor(0xffe25754);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    @Override
    public void a(List<View> titles, int position, float offset) {
        if (position < 0 || position >= titles.size()) return;
        View now = titles.get(position), next = titles.get(Math.min(position + 1, titles.size() - 1));
        mLeft = now.getLeft() + (next.getLeft() - now.getLeft()) * offset;
        mRight = now.getRight() + (next.getRight() - now.getRight()) * offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(mLeft, getHeight() - mLineHeight, mRight, getHeight(), mPaint);
    }
}

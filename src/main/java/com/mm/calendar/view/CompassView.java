package com.mm.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A compass dial with the four directions, turned so that its north follows the given angle, and
 * a needle that shows once setShow(true) is called.
 */
public class CompassView extends View {
    private static final String[] DIRECTIONS = {"北", "东", "南", "西"};
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG), text = new Paint(Paint.ANTI_ALIAS_FLAG), needle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float angle;
    private boolean show;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(0xFF8B5A2B);
        text.setColor(0xFF8B5A2B);
        text.setTextAlign(Paint.Align.CENTER);
        needle.setColor(0xFFE04E4B);
    }

    public void setShow(boolean show) {
        this.show = show;
        invalidate();
    }

    /** Turns the dial to angle degrees (clockwise); the other arguments are not used by this view. */
    public void updateDirection(float angle, int x, int y, int z, int mode) {
        this.angle = angle;
        show = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        ring.setStrokeWidth(r / 30);
        text.setTextSize(r / 4);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        canvas.drawCircle(cx, cy, r, ring);
        for (int i = 0; i < 4; i++) {
            canvas.drawText(DIRECTIONS[i], cx, cy - r * 0.65f, text);
            canvas.rotate(90, cx, cy);
        }
        canvas.restore();
        if (show) {
            path.reset();
            path.moveTo(cx, cy - r * 0.45f);
            path.lineTo(cx - r / 12, cy);
            path.lineTo(cx + r / 12, cy);
            path.close();
            canvas.drawPath(path, needle);
        }
    }
}

/*
 * Draws a full light ring with a red arc over it whose sweep is the percentage of 360 degrees,
 * starting at the top. setPercentage clamps its input and redraws.
 */
package com.mm.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise from the top to the given percentage (a fortune score). */
public class CirclePercentView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG), arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int percentage;

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setStyle(Paint.Style.STROKE);
        track.setColor(0xFFF0E0E0);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeCap(Paint.Cap.ROUND);
        arc.setColor(0xFFE04E4B);
    }

    public void setPercentage(int percentage) {
        // Clamped to 0..100, so 120 becomes 100 and -5 becomes 0.
        this.percentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, and the box is inset by one stroke. In a
        // 200×200 view the stroke is 20 and the box spans 20..180.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        track.setStrokeWidth(stroke);
        arc.setStrokeWidth(stroke);
        box.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(box, 0, 360, false, track);
        // -90 starts the arc at twelve o'clock; 75 percent sweeps 270 degrees clockwise.
        canvas.drawArc(box, -90, 360f * percentage / 100, false, arc);
    }
}

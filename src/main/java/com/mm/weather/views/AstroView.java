/*
 * Draws a sunrise and sunset dial: a dashed arc, a baseline under it, a small pointer with three
 * spinning blades, the sunrise and sunset times at the two ends, and a sun on the arc while the
 * current time lies between those times. onSizeChanged derives every size from one unit, a twelfth
 * of the view height, and builds the arc, blade and pointer paths that onDraw only reads. setData
 * stores the weather record, and onDraw draws nothing until one is held. While the view is on
 * screen, each onDraw schedules the next frame, so the blades and the sun keep updating.
 */
package com.mm.weather.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.mm.common.bean.WeatherDetailBean;

import java.util.Calendar;

/**
 * 日出日落动画
 */
public class AstroView extends View {

    private WeatherDetailBean.ResultBean.DataBean.WeatherBeanX weatherInfo;
    private final TextPaint textPaint;

    private float textOffset;
    private int viewHeight, viewWidth;
    private float baseOffset;

    private Path arcPath = new Path();
    private RectF arcRect = new RectF();
    private float arcHeight, arcRadius;

    /**
     * Degrees cut from each end of the half circle, so the arc runs from 15 to 165 degrees.
     */
    final float startAngle = 15;

    private Path bladePath = new Path();
    private Path pointerPath = new Path();
    private final float density;

    /**
     * Returns what to add to a vertical centre to get the text baseline: -(bottom - top) / 2 -
     * top. For top = -30 and bottom = 8 this gives -19 + 30 = 11, so text centred on y = 100 is
     * drawn at baseline 111.
     */
    public static float getTextCenterOffset(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return -(fm.bottom - fm.top) / 2 - fm.top;
    }

    public AstroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.density = context.getResources().getDisplayMetrics().density;

        // Dashes of 3 dp followed by gaps of 3 dp, used only for the arc track.
        dashEffect = new DashPathEffect(new float[]{3 * density, 3 * density}, 1);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(density);
        textPaint.setTextAlign(Paint.Align.CENTER);

        if (isInEditMode()) {
            return;
        }
    }

    /**
     * A null argument keeps the earlier record, and a redraw is requested only when some record is
     * held.
     */
    public void setData(WeatherDetailBean.ResultBean.DataBean.WeatherBeanX weather) {
        try {
            if (weather != null) this.weatherInfo = weather;

            if (this.weatherInfo != null) {
                invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each frame adds 0.00075 of a turn to rotation, so one full turn of the blades takes about
     * 1334 frames.
     */
    final static float speed = 0.75f;
    private float rotation;
    private Rect visibleRect = new Rect();
    private final DashPathEffect dashEffect;

    @Override
    protected void onDraw(Canvas canvas) {
        // Returning here also skips the next-frame request at the end, so nothing animates until
        // setData invalidates.
        if (weatherInfo == null) return;
        textPaint.setColor(Color.WHITE);
        float textHeight = textPaint.getTextSize();

        try {
            textPaint.setStrokeWidth(density);
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setColor(0x55ffffff);
            textPaint.setPathEffect(dashEffect);
            canvas.drawPath(arcPath, textPaint);
            textPaint.setPathEffect(null);

            textPaint.setColor(Color.WHITE);

            int saveCount = canvas.save();
            // Moves the origin to the pointer tip, 4 units left of centre. The pointer base then
            // lies at y = arcHeight + textHeight, the same height as the baseline.
            canvas.translate(viewWidth / 2f - baseOffset * 1f, arcHeight + textHeight - baseOffset);

            Paint paint = textPaint;

            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.LEFT);

            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(pointerPath, paint);

            // The rotation is applied before it is advanced, so each frame draws the angle from
            // the previous frame.
            canvas.rotate(360 * rotation);
            rotation += Math.max(0, speed) * .001f;
            if (rotation > 1) {
                rotation = 0;
            }

            // 画旋转的三片叶片
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(bladePath, paint);

            // Three copies 120 degrees apart make up the three blades.
            canvas.rotate(120);
            canvas.drawPath(bladePath, paint);

            canvas.rotate(120);
            canvas.drawPath(bladePath, paint);


            canvas.restoreToCount(saveCount);

            paint.setStyle(Paint.Style.STROKE);
            // Left edge of the arc's full circle, so the line spans the whole diameter at the
            // height of the arc ends (9.5 units).
            float hDis = this.viewWidth / 2f - arcRadius;
            canvas.drawLine(hDis, arcHeight + textHeight, viewWidth - hDis, arcHeight + textHeight,
                    paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.RIGHT);
            float horizontalPadding = viewWidth / 2f - arcRadius;

            paint.setTextAlign(Paint.Align.CENTER);

            // The sixth entry of the day list is shown as sunrise, and the second try block parses
            // the same entry as hours:minutes.
            String dayText = "日出 " + weatherInfo.getInfo().day.get(5);

            // Text size equals one unit, so textOffset turns this into a baseline that centres the
            // labels on 10.5 units, one unit below the baseline.
            float textY = textHeight * 10.5f + this.textOffset;

            canvas.drawText(dayText, horizontalPadding, textY, paint);
            String nightText = weatherInfo.getInfo().night.get(5) + " 日落";
            canvas.drawText(nightText, viewWidth - horizontalPadding, textY, paint);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A separate try block, so a time string that fails to parse hides only the sun and leaves
        // the dial drawn.
        try {
            String[] sunriseTime = weatherInfo.getInfo().day.get(5).split(":");
            int seconds = 0;
            // Example: "06:15" gives 6 * 3600 + 15 * 60 = 22500 seconds.
            int sunriseSeconds = Integer.valueOf(sunriseTime[0]) * 60 * 60 + Integer.valueOf(sunriseTime[1]) * 60 + seconds;
            String[] sunsetTime = weatherInfo.getInfo().night.get(5).split(":");
            int sunsetSeconds = Integer.valueOf(sunsetTime[0]) * 60 * 60 + Integer.valueOf(sunsetTime[1]) * 60 + seconds;
            // 当前时间
            Calendar c = Calendar.getInstance();
            int nowSeconds = c.get(Calendar.HOUR_OF_DAY) * 60 * 60 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
            if (nowSeconds >= sunriseSeconds && nowSeconds <= sunsetSeconds) {
                canvas.save();
                // Moves the origin to the centre of the arc's circle, which arcRect places at
                // (width / 2, radius + unit).
                canvas.translate(this.viewWidth / 2f, arcRadius + textHeight);

                // dayFraction is the elapsed fraction of daylight, 0 to 1. sunAngle maps it onto
                // the arc's 15 to 165 degrees, so dayFraction = 0.5 puts the sun at 90, the top.
                float dayFraction = (float) (nowSeconds - sunriseSeconds) / (float) (sunsetSeconds - sunriseSeconds);
                float sunAngle = (180 - 30) * dayFraction + 15f;

                float radius = this.density * 2 * 2;
                // Rotating by sunAngle and then shifting by -arcRadius puts the sun at (-r cos a,
                // -r sin a): the left end at 15 degrees, the top at 90 and the right end at 165.
                canvas.rotate(sunAngle);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setStrokeWidth(density * 1.333f);
                canvas.translate(-arcRadius, 0);

                // 画太阳
                canvas.rotate(-sunAngle);
                canvas.drawCircle(0, 0, radius, textPaint);

                textPaint.setStyle(Paint.Style.STROKE);
                // 画光芒
                for (int i = 0; i < 8; i++) {
                    double angle = Math.toRadians(i * 45);
                    float x = (float) (Math.cos(angle) * radius * 1.6f);
                    float y = (float) (Math.sin(angle) * radius * 1.6f);
                    canvas.drawLine(0 + x, 0 + y,
                            0 + x * 1.4f, 0 + y * 1.4f, textPaint);
                }

                canvas.restore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The visible rect is empty when the view is off screen, and then no next frame is
        // requested.
        getGlobalVisibleRect(visibleRect);
        if (!visibleRect.isEmpty()) {
            ViewCompat.postInvalidateOnAnimation(AstroView.this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;

        try {
            // Every size is a multiple of this unit. For a height of 120 px the unit is 10,
            // arcHeight is 85 and arcRadius is 85 / (1 - sin 15°), about 114.7.
            float unit = this.viewHeight / 12f;
            textPaint.setTextSize(unit);
            this.textOffset = getTextCenterOffset(textPaint);
            arcPath.reset();
            this.arcHeight = 8.5f * unit;
            // This radius makes the arc top, at y = unit, sit exactly arcHeight above the two arc
            // ends.
            this.arcRadius = (float) (arcHeight / (1 - Math.sin(Math
                    .toRadians(startAngle))));

            float hDis = this.viewWidth / 2f - this.arcRadius;
            arcRect.left = hDis;
            arcRect.top = unit;
            arcRect.right = viewWidth - hDis;
            arcRect.bottom = 2f * arcRadius + unit;

            // Starts at -165 degrees and sweeps 150, which is the upper arc without the 15 degrees
            // at each end.
            arcPath.addArc(arcRect, -180 + startAngle, 180 - 2 * startAngle);

            bladePath.reset();
            float bladeRadius = 0.2f * unit;
            // The blade's round base is a half circle of radius 0.2 units centred 0.32 units above
            // the origin. Two curves run from it to a tip 2 units higher and back.
            float dy = -bladeRadius * 1.6f;
            RectF bladeRect = new RectF(-bladeRadius, -bladeRadius + dy, bladeRadius, bladeRadius + dy);
            bladePath.addArc(bladeRect, 0, 180);
            bladePath.quadTo(-bladeRadius * 1f, -2f * unit * 0.5f + dy, 0, -2f * unit + dy);
            bladePath.quadTo(bladeRadius * 1f, -2f * unit * 0.5f + dy, bladeRadius, dy);
            bladePath.close();

            pointerPath.reset();
            // A triangle with its apex at the origin, 0.5 units wide and baseOffset (4 units)
            // tall.
            float right = 0.25f * unit;
            pointerPath.moveTo(0, 0);
            baseOffset = 4f * unit;
            pointerPath.lineTo(right, baseOffset);
            pointerPath.lineTo(-right, baseOffset);
            pointerPath.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

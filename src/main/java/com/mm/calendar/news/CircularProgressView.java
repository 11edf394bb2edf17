/*
 * Draws a square countdown ring: a background bitmap, a full grey track, a gold arc growing
 * clockwise from the top with round ends, and a gold overlay bitmap that changes once the arc is
 * full. A worker thread from start() advances sweepAngle one degree at a time and has the
 * main-thread handler redraw, while pause(), resume() and stop() set the volatile flags it polls.
 * onMeasure sets the size, inset and strokeWidth that drawing depends on.
 */
package com.mm.calendar.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mm.calendar.R;

public class CircularProgressView extends View {
    private int size;
    private int bitmapSize;
    private Bitmap backgroundBitmap, goldBitmap, gold2Bitmap;
    private int inset;
    private int strokeWidth;

    private int sweepAngle = 1;
    /**
     * Canvas angles run clockwise from three o'clock, so 270 starts the arc at the top.
     */
    private final int startAngle = 270;

    private Paint paint;
    private double durationSeconds = 10D;
    /**
     * 监控动画方法
     */
    private Thread thread = null;

    /**
     * 跑步时 画图
     */
    public volatile boolean active = true;
    private volatile boolean running = true;
    /**
     * invalidate() must run on the UI thread, so the worker sends an empty message here instead of
     * calling it directly.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            invalidate();
        }
    };


    public interface ProgressCompleteListener {
        void onProgressComplete();
    }

    private ProgressCompleteListener listener;

    public CircularProgressView(Context context) {
        super(context);
        initBitmaps();
    }

    private void initBitmaps() {
        paint = new Paint();
        paint.setAntiAlias(true);
        thread = new Thread(this::runAnimation);
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.progress_bg);
        goldBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.progress_gold);
        gold2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.progress_gold2);
        bitmapSize = backgroundBitmap.getWidth();//bitmap Size
    }


    /**
     * Each step adds one degree and sleeps 1000*durationSeconds/360 ms, so 10 s gives 27 ms per
     * step after the long cast. Because the test comes before the increment, sweepAngle ends at
     * 361. The listener fires and active is cleared only when a listener is set; without one, the
     * outer loop runs until stop() clears active.
     */
    private void runAnimation() {
        while (active) {
            while (sweepAngle <= 360 && running) {
                ++sweepAngle;
                try {
                    Thread.sleep((long) (1000 * durationSeconds / 360));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1);
            }

            if (listener != null) {
                if (sweepAngle >= 360) {
                    listener.onProgressComplete();
                    active = false;
                }
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas) {
        Rect src = new Rect(0, 0, bitmapSize, bitmapSize);
        Rect des = new Rect(0, 0, size, size);

        canvas.drawBitmap(backgroundBitmap, src, des, paint);

        int endAngle = startAngle + sweepAngle;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        RectF oval = new RectF(inset, inset, size - inset, size - inset);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.progress_bg));
        // A sweep of startAngle+360 (630 degrees) covers the whole circle, giving the full grey
        // track under the gold arc.
        canvas.drawArc(oval, startAngle, startAngle + 360, false, paint);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.progress_gold));
        canvas.drawArc(oval, startAngle, sweepAngle, false, paint);

        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(pointX(endAngle), pointY(endAngle), strokeWidth / 2, paint);
        canvas.drawCircle(pointX(startAngle), pointY(startAngle), strokeWidth / 2, paint);

        if (sweepAngle >= 360) {
            canvas.drawBitmap(gold2Bitmap, src, des, paint);
        } else {
            canvas.drawBitmap(goldBitmap, src, des, paint);
        }
    }

    private float pointX(int angle) {
        // Point on the ring's centre line: centre size/2 plus radius (size-2*inset)/2. For size
        // 100 and inset 20, angle 270 gives (50, 20) together with pointY.
        return (float) (size / 2 + ((size - inset * 2 + 0) / 2) * Math.cos(angle * Math.PI / 180));
    }

    private float pointY(int angle) {
        return (float) (size / 2 + ((size - inset * 2 + 0) / 2) * Math.sin(angle * Math.PI / 180));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square view using the smaller of the two spec sizes, ignoring the spec modes; size 200
        // gives inset 40 and strokeWidth 10.
        size = Math.min(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));

        inset = (int) (size * 0.2);     //10px for 50px

        strokeWidth = (int) (size * 0.05);

        setMeasuredDimension(size, size);
    }

    private int measureSize(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    public void setSecond(double second) {
        this.durationSeconds = second;
    }


    public void setSweepAngle(int angle) {
        this.sweepAngle = angle;
        invalidate();
    }


    public void start() {
        // A Thread can run only once, so a live thread is not restarted; after stop() the thread
        // is null and start() does nothing.
        if (thread != null && !thread.isAlive()) {
            thread.start();
        }
    }

    public void pause() {
        this.running = false;
    }

    public void resume() {
        this.running = true;
    }

    /**
     * Ends both loops and drops redraw messages still queued; because the thread is null
     * afterwards, start() can't run the animation again.
     */
    public void stop() {
        this.running = false;
        this.active = false;
        thread = null;
        handler.removeCallbacksAndMessages(null);
    }

    public void setOnProgressCompliteListener(ProgressCompleteListener listener) {
        this.listener = listener;
    }
}

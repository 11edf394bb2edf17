/*
 * Plays lightning as seven full-screen bitmaps shown one at a time. start() decodes the frames and
 * spawns a ThunderThread that starts a Timer under the view's lock. Every 280 ms the Timer posts
 * an invalidate and a frameIndex increment to the UI thread. dispatchDraw draws the frame at
 * frameIndex and wraps to 0 past the end. At indices 3 and 6 a tick clears running to hold a blank
 * pause, and stop() cancels the timer and recycles the bitmaps.
 */
package com.mm.weather.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.animation.AlphaAnimation;

import com.mm.weather.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ThunderView extends AnimatedWeatherView {

    private RectF bounds;
    private int frameIndex;

    private ArrayList<Bitmap> frames;
    private ThunderThread thread;
    private Timer timer;
    private TimerTask timerTask;

    public ThunderView(Context context) {
        super(context);
        this.setAlpha(0.8f);
    }

    @Override
    public void start() {
        initialize();
        thread = new ThunderThread();
        running = true;
        thread.start();

        AlphaAnimation alphaUp = new AlphaAnimation(0, 1);
        alphaUp.setDuration(1200);
        startAnimation(alphaUp);
    }

    /**
     * Synchronized on the same lock that ThunderThread holds around scheduleFlash().
     */
    @Override
    public synchronized void stop() {
        running = false;

        if(timerTask != null)
            timerTask.cancel();

        if(timer != null)
        {
            timer.cancel();
            timer = null;
        }

        recycleFrames();
        thread = null;
        requestLayout();
    }

    private void recycleFrames(){
        if(frames != null) {
            for (int i = 0; i < frames.size(); i++) {
                frames.get(i).recycle();
            }
            frames.clear();
            frames = null;
        }
    }

    @Override
    public void initialize() {
        if(frames == null)
        {
            frames = new ArrayList<>();

            bounds = new RectF(0, 0, viewWidth, viewHeight);
            loadFrames();
        }
    }

    /**
     * Indices 0–3 are the right-hand sequence and 4–6 the left-hand one; the pauses at 3 and 6 end
     * each sequence.
     */
    private void loadFrames() {
        frames.clear();
        frames.add(BitmapFactory.decodeResource(getResources(), R.mipmap.thumder_right_1));
        frames.add(BitmapFactory.decodeResource(getResources(), R.mipmap.thumder_right_2));
        frames.add(BitmapFactory.decodeResource(getResources(), R.mipmap.thumder_right_3));
        frames.add(BitmapFactory.decodeResource(getResources(), R.mipmap.thumder_right_4));
        frames.add(BitmapFactory.decodeResource(getResources(), R.mipmap.thumder_left_1));
        frames.add(BitmapFactory.decodeResource(getResources(), R.mipmap.thumder_left_2));
        frames.add(BitmapFactory.decodeResource(getResources(), R.mipmap.thumder_left_3));
    }

    private void scheduleFlash() {
        // Called holding the view's lock, like stop(), so a stop() that came first leaves no timer.
        if(!running) return;

        // Replaces any earlier timer so only one is ticking.
        if(timer != null)
            timer.cancel();

        timer = new Timer();

        timerTask = new TimerTask() {
            @Override
            public void run() {

                if(!running) return;

                // pause after the last frame of each flash sequence
                if(frameIndex == 3)
                {
                    // Blanks the view and makes the next ticks return early, freezing frameIndex;
                    // this tick's post still moves it from 3 to 4, so drawing resumes on the first
                    // left frame.
                    running = false;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // stop() clears the timer, so a pause that outlives it ends stopped.
                            if(timer != null) running = true;
                            invalidate();
                        }
                    }, 600);
                }

                if(frameIndex == 6)
                {
                    // The increment below makes frameIndex 7, which dispatchDraw wraps to 0 once
                    // drawing resumes after the 1000 ms pause.
                    running = false;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(timer != null) running = true;
                            invalidate();
                        }
                    }, 1000);
                }

                post(new Runnable() {
                    @Override
                    public void run() {
                        invalidate();
                        frameIndex++;
                    }
                });
            }
        };

        // The first tick fires at once and later ticks follow every 280 ms on the Timer's own
        // thread.
        timer.schedule(timerTask, 0, 280);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if(running)
        {
            int numFrames = 0;
            if(frames != null) numFrames = frames.size();

            // Wraps both the 7 that follows index 6 and any index left over from an earlier run.
            if(frameIndex >= numFrames) frameIndex = 0;

            if(numFrames > 0) canvas.drawBitmap(frames.get(frameIndex), null, bounds, paint);
        }
    }

    private class ThunderThread extends Thread
    {
        @Override
        public void run() {
            // The thread only starts the Timer and then ends; the ticks run on the Timer.
            if(running)
            {
                synchronized (ThunderView.this) {
                    try {
                        scheduleFlash();
                    }
                    catch (Exception ex){}
                }
            }
        }
    }
}

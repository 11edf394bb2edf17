/*
 * Draws slanted rain as four layers of 50 drop bitmaps each. initialize() scatters the drops at
 * random positions with random per-tick fall steps. start() launches a RainThread that advances
 * every drop under the view's lock and posts an invalidate to the UI thread. While running is set,
 * dispatchDraw renders all 200 drops on a rotated canvas. stop() clears running and the thread
 * reference, which ends the loop.
 */
package com.mm.weather.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.animation.AlphaAnimation;

import com.mm.weather.R;
import com.mm.weather.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Random;

public class RainView extends AnimatedWeatherView {

    private Bitmap[] bitmaps;
    private RainThread thread;
    /**
     * Static, so every RainView shares one generator, and each initialize() replaces it.
     */
    private static Random random;

    private ArrayList<SpriteItem>
        dropsLarge,
        dropsMedium,
        dropsSmall,
        dropsTiny;

    public RainView(Context context) {
        super(context);
    }

    @Override
    public void start() {
        thread = new RainThread();
        running = true;
        thread.start();

        AlphaAnimation alphaUp = new AlphaAnimation(0, 1);
        alphaUp.setDuration(1200);
        startAnimation(alphaUp);
    }

    @Override
    public void stop() {
        running = false;
        thread = null;
        requestLayout();
    }

    @Override
    public void initialize() {
        dropsLarge = new ArrayList<>();
        dropsMedium = new ArrayList<>();
        dropsSmall = new ArrayList<>();
        dropsTiny = new ArrayList<>();
        random = new Random();

        bitmaps = new Bitmap[4];

        bitmaps[0] = BitmapFactory.decodeResource(getResources(), R.mipmap.weather_rain);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // inSampleSize 2 decodes at half width and height, so the medium and small layers use the
        // smaller drop image and the large and tiny layers use the full-size one.
        opts.inSampleSize = 2;

        bitmaps[1] = BitmapFactory.decodeResource(getResources(), R.mipmap.weather_rain, opts);
        bitmaps[2] = BitmapFactory.decodeResource(getResources(), R.mipmap.weather_rain, opts);
        bitmaps[3] = BitmapFactory.decodeResource(getResources(), R.mipmap.weather_rain);

        for (int i = 0; i < 50; i++)
        {
            // x spans the dpToPx(20) offset up to 1.8 times the screen width past it (1944 px on a
            // 1080 px screen); the fall step is 10–24 px per tick here and for tiny drops, and
            // 8–18 px for medium and small drops.
            dropsLarge.add(new SpriteItem(bitmaps[0], (random.nextFloat() * viewWidth * 1.8f) + DisplayUtils.dpToPx(20.0f), random.nextFloat() * viewHeight, 10.0f + random.nextFloat() * 14));
            dropsMedium.add(new SpriteItem(bitmaps[1], (random.nextFloat() * viewWidth * 1.8f) + DisplayUtils.dpToPx(20.0f), random.nextFloat() * viewHeight, 8.0f + random.nextFloat() * 10));
            dropsSmall.add(new SpriteItem(bitmaps[2], (random.nextFloat() * viewWidth * 1.8f) + DisplayUtils.dpToPx(20.0f), random.nextFloat() * viewHeight, 8.0f + random.nextFloat() * 10));
            dropsTiny.add(new SpriteItem(bitmaps[3], (random.nextFloat() * viewWidth * 1.8f) + DisplayUtils.dpToPx(20.0f), random.nextFloat() * viewHeight, 10.0f + random.nextFloat() * 14));
        }
    }

    /**
     * A drop past the bottom goes back to the top at a new x without moving that tick; e.g. with
     * viewHeight 1920 and a step of 12, a drop at 1916 moves to 1928 and is reset on the next
     * tick.
     */
    private void updateDrop(SpriteItem drop)
    {
        if (drop.y > viewHeight) {
            drop.y = 0;
            drop.x = (random.nextFloat() * viewWidth * 1.8f) + DisplayUtils.dpToPx(20.0f);
        } else {
            drop.y += drop.size;
        }
    }

    private void drawRain(Canvas canvas) {
        // Both transforms apply to every draw that follows in this pass, tilting all drops 10
        // degrees about the canvas origin.
        canvas.rotate(10);
        canvas.translate(DisplayUtils.dpToPx(20.0f), -DisplayUtils.dpToPx(30.0f));

        SpriteItem item;
        // Assumes each list holds exactly the 50 drops that initialize() adds.
        for(int i = 0;i<50;i++)
        {
            item = dropsLarge.get(i);
            canvas.drawBitmap(item.bitmap, item.x, item.y, paint);
            item = dropsMedium.get(i);
            canvas.drawBitmap(item.bitmap, item.x, item.y, paint);
            item = dropsSmall.get(i);
            canvas.drawBitmap(item.bitmap, item.x, item.y, paint);
            item = dropsTiny.get(i);
            canvas.drawBitmap(item.bitmap, item.x, item.y, paint);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Replaces FrameLayout's child drawing, so once running is false the next draw leaves the
        // view empty.
        if(running)
        {
            drawRain(canvas);
        }
    }

    private class RainThread extends Thread
    {
        @Override
        public void run() {

            SpriteItem item;
            // Exits at the next check after stop() clears running or a later start() replaces this
            // thread; ticks are about 18ms apart.
            while(running && thread == this)
            {
                synchronized (RainView.this) {
                    try
                    {
                        for(int i = 0;i<50;i++)
                        {
                            item = dropsLarge.get(i);
                            updateDrop(item);
                            item = dropsMedium.get(i);
                            updateDrop(item);
                            item = dropsSmall.get(i);
                            updateDrop(item);
                            item = dropsTiny.get(i);
                            updateDrop(item);
                        }

                        // invalidate() must run on the UI thread, so it is posted from this
                        // worker.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                invalidate();
                            }
                        });

                        Thread.sleep(18);
                    }
                    catch (Exception ex){}
                }
            }
        }
    }
}

/*
 * Shows the sun as six stacked full-screen bitmaps, three drawn fully opaque each frame and three
 * cross-faded in a timed loop. start() decodes the frames if needed, sets running and asks for a
 * draw. dispatchDraw then requests the next draw itself, so the animation runs without a thread
 * until stop() clears running and recycles the bitmaps. Timing comes from the wall clock measured
 * against startTime.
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

public class SunView extends AnimatedWeatherView {

    private ArrayList<Bitmap> frames;
    /**
     * -1 means no frame drawn yet; the first draw sets it to the current time.
     */
    private long startTime = -1;

    private RectF bounds;

    private int frameIndex = 0;

    public SunView(Context context) {
        super(context);
        this.setAlpha(0.8f);
    }

    @Override
    public void start() {
        initialize();
        running = true;
        AlphaAnimation alphaUp = new AlphaAnimation(0, 1);
        alphaUp.setDuration(1200);
        startAnimation(alphaUp);

        invalidate();
    }

    @Override
    public void stop() {
        running = false;
        // running is cleared first, and dispatchDraw also skips drawing while frames is null after
        // recycling.
        recycleFrames();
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
        // Decodes only once per start/stop cycle; recycleFrames() nulls frames so the next start()
        // reloads them.
        if(frames == null)
        {
            frames = new ArrayList<>();

            bounds = new RectF(0, 0, viewWidth, viewHeight);
            loadFrames();
        }
    }

    /**
     * dispatchDraw relies on this order of indices 0–5.
     */
    private void loadFrames() {
        frames.clear();
        frames.add(BitmapFactory.decodeResource(getResources(), R.mipmap.weather_sun_complex_0));
        frames.add(BitmapFactory.decodeResource(getResources(), R.mipmap.weather_sun_complex_1));
        frames.add(BitmapFactory.decodeResource(getResources(), R.mipmap.weather_sun_complex_2));
        frames.add(BitmapFactory.decodeResource(getResources(), R.mipmap.weather_sun_complex_3));
        frames.add(BitmapFactory.decodeResource(getResources(), R.mipmap.weather_sun_complex_4));
        frames.add(BitmapFactory.decodeResource(getResources(), R.mipmap.weather_sun_complex_5));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if(running && frames != null && frames.size() > 0)
        {
            if(startTime == -1)
            {
                startTime = System.currentTimeMillis();
            }

            // The paint is shared and keeps the alpha left by the previous frame's fades, so it is
            // reset before the opaque layers.
            paint.setAlpha(255);
            canvas.drawBitmap(frames.get(0), null, bounds, paint);
            canvas.drawBitmap(frames.get(2), null, bounds, paint);
            canvas.drawBitmap(frames.get(4), null, bounds, paint);
            // frames 3, 5 and 1 cross-fade over a repeating cycle on top of the static layers
            long elapsed = System.currentTimeMillis() - startTime;
            final long FRAME_LENGTH = 1300;
            // Phase 1: frame 3 fades in; e.g. elapsed 650 gives alpha (int)(255 * 0.5) = 127.
            if (elapsed > 0 && elapsed <= FRAME_LENGTH) {
                paint.setAlpha((int)(255*(elapsed/(float)(FRAME_LENGTH))));
                canvas.drawBitmap(frames.get(3), null, bounds, paint);
            }
            else if(elapsed > FRAME_LENGTH && elapsed <= FRAME_LENGTH*2)
            {
                // Phase 2: frame 3 fades out while frame 5 fades in; at 1950 ms both are at 127.
                paint.setAlpha((int) (255 * (1.0f - ((elapsed - FRAME_LENGTH) / (float) (FRAME_LENGTH)))));
                canvas.drawBitmap(frames.get(3), null, bounds, paint);
                paint.setAlpha((int) (255 * ((elapsed - FRAME_LENGTH) / (float) FRAME_LENGTH)));
                canvas.drawBitmap(frames.get(5), null, bounds, paint);
            }
            else if(elapsed > (FRAME_LENGTH*2) && elapsed <= FRAME_LENGTH*3)
            {
                // Phase 3: frame 1 fades in while frame 5 fades out.
                paint.setAlpha((int) (255 * ((elapsed - FRAME_LENGTH*2) / (float) FRAME_LENGTH)));
                canvas.drawBitmap(frames.get(1), null, bounds, paint);
                paint.setAlpha((int) (255 * (1.0f - ((elapsed - FRAME_LENGTH*2) / (float) (FRAME_LENGTH)))));
                canvas.drawBitmap(frames.get(5), null, bounds, paint);
            }
            else if(elapsed > (FRAME_LENGTH*3) && elapsed <= FRAME_LENGTH*4)
            {
                // Phase 4: frame 1 fades out while frame 3 fades back in.
                paint.setAlpha((int) (255 * (1.0f - ((elapsed - FRAME_LENGTH*3) / (float) (FRAME_LENGTH)))));
                canvas.drawBitmap(frames.get(1), null, bounds, paint);
                paint.setAlpha((int) (255 * ((elapsed - FRAME_LENGTH*3) / (float) FRAME_LENGTH)));
                canvas.drawBitmap(frames.get(3), null, bounds, paint);

            }
            if(elapsed > FRAME_LENGTH*4)
            {
                // Past 5200 ms, elapsed restarts at about 1300, with frame 3 fully shown, so later
                // cycles repeat phases 2–4 every 3900 ms and skip the first fade-in.
                startTime = System.currentTimeMillis() - FRAME_LENGTH;
            }

            // Requesting another draw from inside the draw keeps the animation going for as long
            // as running holds.
            invalidate();
        }
    }

}

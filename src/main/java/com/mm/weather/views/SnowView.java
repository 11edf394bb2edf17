/*
 * Animates snow as five layers of 20 flakes, each a Particle with its own bitmap, fall speed and
 * random sideways drift. initialize() decodes five flake sizes and scatters the flakes over the
 * screen. start() runs a SnowThread that moves every flake under the view's lock about every 30 ms
 * and then calls postInvalidate. While running is set, dispatchDraw draws each flake spun by an
 * angle tied to its height.
 */
package com.mm.weather.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.animation.AlphaAnimation;

import com.mm.weather.R;

import java.util.ArrayList;
import java.util.Random;

public class SnowView extends AnimatedWeatherView {

    private Bitmap [] bitmaps;
    private SnowThread thread;

    /**
     * Static and shared by all instances; each initialize() replaces it.
     */
    private static Random random;

    private ArrayList<Particle> flakesXxl;
    private ArrayList<Particle> flakesXl;
    private ArrayList<Particle> flakesL;
    private ArrayList<Particle> flakesM;
    private ArrayList<Particle> flakesS;

    public SnowView(Context context) {

        super(context);
    }

    @Override
    public void start() {
        thread = new SnowThread();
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
        bitmaps = new Bitmap[5];
        random = new Random();
        flakesXxl = new ArrayList<>();
        flakesXl = new ArrayList<>();
        flakesL = new ArrayList<>();
        flakesM = new ArrayList<>();
        flakesS = new ArrayList<>();

        loadBitmaps();
        initFlakes();
    }

    public void initFlakes() {

        for (int i = 0; i < 20; i++)
        {
            // Drift is 1 - 2r for r in [0,1), so from just above -1 up to 1 px per tick; e.g. r =
            // 0.75 gives -0.5, drifting left. Fall speed is fixed per layer at 7, 5, 3, 2 and 2 px
            // per tick.
            flakesXxl.add(new Particle(bitmaps[4], viewWidth * random.nextFloat(), viewHeight * random.nextFloat(), 7, 1.0f - random.nextFloat() * 2.0f));
            flakesXl.add(new Particle(bitmaps[3], viewWidth * random.nextFloat(), viewHeight * random.nextFloat(), 5, 1.0f - random.nextFloat() * 2.0f));
            flakesM.add(new Particle(bitmaps[2], viewWidth * random.nextFloat(), viewHeight * random.nextFloat(), 3, 1.0f - random.nextFloat() * 2.0f));
            flakesS.add(new Particle(bitmaps[1], viewWidth * random.nextFloat(), viewHeight * random.nextFloat(), 2, 1.0f - random.nextFloat() * 2.0f));
            flakesL.add(new Particle(bitmaps[0], viewWidth * random.nextFloat(), viewHeight * random.nextFloat(), 2, 1.0f - random.nextFloat() * 2.0f));
        }
    }

    /**
     * initFlakes() depends on this index order: 0 = l, 1 = s, 2 = m, 3 = xl, 4 = xxl.
     */
    private void loadBitmaps() {
        bitmaps[0] = BitmapFactory.decodeResource(this.getResources(), R.mipmap.snowflake_l);
        bitmaps[1] = BitmapFactory.decodeResource(this.getResources(), R.mipmap.snowflake_s);
        bitmaps[2] = BitmapFactory.decodeResource(this.getResources(), R.mipmap.snowflake_m);
        bitmaps[3] = BitmapFactory.decodeResource(this.getResources(), R.mipmap.snowflake_xl);
        bitmaps[4] = BitmapFactory.decodeResource(this.getResources(), R.mipmap.snowflake_xxl);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Empty, because all snow is painted in dispatchDraw.
     */
    @Override
    protected void onDraw(Canvas canvas) {

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if(running)
        {
            drawFlakes(canvas);
        }
    }

    private void updateFlake(Particle flake) {

        // Only the bottom and right edges recycle a flake; one drifting left keeps falling off
        // screen until it passes the bottom.
        if (flake.y > viewHeight || flake.x > viewWidth) {
            flake.y = 0;
            flake.x = viewWidth * random.nextFloat();
        } else {
            flake.y += flake.speed;
            flake.x += flake.drift;
        }
    }

    private void drawFlakes(Canvas canvas) {

        Particle particle;
        for(int i = 0;i < 20;i++)
        {
            particle = flakesXxl.get(i);
            canvas.save();
            // The angle grows with height, e.g. a flake halfway down turns 350 degrees about its
            // top-left corner; save/restore keeps each rotation to a single flake, and the layers
            // use different factors and directions.
            canvas.rotate((particle.y / viewHeight) * 700, particle.x, particle.y);
            canvas.drawBitmap(particle.bitmap, particle.x, particle.y, paint);
            canvas.restore();

            particle = flakesXl.get(i);
            canvas.save();
            canvas.rotate((particle.y / viewHeight) * -700, particle.x, particle.y);
            canvas.drawBitmap(particle.bitmap, particle.x, particle.y, paint);
            canvas.restore();

            particle = flakesL.get(i);
            canvas.save();
            canvas.rotate((particle.y / viewHeight) * 600, particle.x, particle.y);
            canvas.drawBitmap(particle.bitmap, particle.x, particle.y, paint);
            canvas.restore();

            particle = flakesM.get(i);
            canvas.save();
            canvas.rotate((particle.y / viewHeight) * 540, particle.x, particle.y);
            canvas.drawBitmap(particle.bitmap, particle.x, particle.y, paint);
            canvas.restore();

            particle = flakesS.get(i);
            canvas.save();
            canvas.rotate((particle.y / viewHeight) * 540, particle.x, particle.y);
            canvas.drawBitmap(particle.bitmap, particle.x, particle.y, paint);
            canvas.restore();
        }
    }

    private class SnowThread extends Thread
    {
        @Override
        public void run() {

            // Exits at the next check after stop() clears running.
            while (running)
            {
                synchronized (SnowView.this) {
                    try
                    {
                        Particle flake;
                        for(int i = 0; i< 20;i++)
                        {
                            flake = flakesXxl.get(i);
                            updateFlake(flake);
                            flake = flakesXl.get(i);
                            updateFlake(flake);
                            flake = flakesL.get(i);
                            updateFlake(flake);
                            flake = flakesM.get(i);
                            updateFlake(flake);
                            flake = flakesS.get(i);
                            updateFlake(flake);
                        }

                        // postInvalidate can be called from this worker thread, unlike invalidate.
                        postInvalidate();
                        Thread.sleep(30);
                    }
                    catch (Exception ex){}
                }
            }
        }
    }
}

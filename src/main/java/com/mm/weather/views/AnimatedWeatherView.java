/*
 * Base for full-screen weather animations. The constructor builds one shared filtered, dithered
 * Paint and records the display's pixel size in viewWidth and viewHeight. Only then does it call
 * the subclass's initialize(). Subclasses run their animation through start(), stop() and the
 * shared running flag.
 */
package com.mm.weather.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class AnimatedWeatherView extends FrameLayout {

    public float viewWidth, viewHeight;
    public boolean running;
    public Paint paint;

    public AnimatedWeatherView(Context context) {

        super(context);
        initPaint();
    }

    protected void initPaint() {
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);

        // Must come before initialize(), which subclasses use to place sprites across viewWidth
        // and viewHeight; it runs inside this constructor, before subclass field initializers.
        getWindowSize();
        initialize();
    }

    private void getWindowSize() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        viewWidth = dm.widthPixels;
        viewHeight = dm.heightPixels;
    }

    public abstract void start();
    public abstract void stop();
    public abstract void initialize();
}

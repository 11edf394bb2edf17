/*
 * Scrolls two bands of overcast-cloud bitmaps to the left, a lower band with its top at cloudY and
 * an upper band at the top of the view. start loads the eleven bitmaps if none are held, fades the
 * view in over 1200 ms and triggers a draw. From then on dispatchDraw draws both bands, moves each
 * one pixel left and invalidates itself, so the cycle repeats while running is true. stop clears
 * the flag and recycles the bitmaps, so the next start decodes them again. viewWidth, viewHeight,
 * paint and running are inherited from AnimatedWeatherView.
 */
package com.mm.weather.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.animation.AlphaAnimation;

import com.mm.weather.R;
import com.mm.weather.util.DisplayUtils;

import java.util.ArrayList;

public class CloudAnimView extends AnimatedWeatherView {

    private RectF cloudRect;
    private ArrayList<Bitmap> cloudBitmaps;
    private int lowerOffsetX;
    private int upperOffsetX;
    private int cloudY;

    public CloudAnimView(Context context) {
        super(context);
        // Applies to the whole view, so the clouds never draw fully opaque.
        setAlpha(0.8f);
    }

    @Override
    public void start() {
        initialize();
        this.running = true;

        AlphaAnimation animation = new AlphaAnimation(0, 1.0f);
        animation.setDuration(1200);
        startAnimation(animation);

        invalidate();
    }

    @Override
    public void stop() {
        this.running = false;

        // The bitmaps are recycled and the list is set to null, so dispatchDraw's null check stops
        // drawing and initialize reloads them on the next start.
        recycleBitmaps();
        requestLayout();
    }

    private void recycleBitmaps() {
        if (cloudBitmaps != null) {
            for (int i = 0; i < cloudBitmaps.size(); i++) {
                cloudBitmaps.get(i).recycle();
            }
            cloudBitmaps.clear();
            cloudBitmaps = null;
        }
    }

    @Override
    public void initialize() {
        // Runs only when no bitmaps are held, so the rect and cloudY keep the view size from the
        // first start after each stop.
        if (cloudBitmaps == null) {
            cloudBitmaps = new ArrayList<Bitmap>();
            // Each bitmap is scaled into a rect 2w wide and w tall. For w = 1080 that is 2160 by
            // 1080.
            cloudRect = new RectF(0, 0, viewWidth * 2f, viewWidth);
            // Places the lower band's rect bottom 23 dp below the view bottom.
            cloudY = (int) (viewHeight - viewWidth + DisplayUtils.dp2px(23f));

            loadCloudBitmaps();
        }
    }

    private void loadCloudBitmaps() {
        cloudBitmaps.clear();
        cloudBitmaps.add(BitmapFactory.decodeResource(getResources(),
                R.mipmap.weather_overcast_cloud_00));
        cloudBitmaps.add(BitmapFactory.decodeResource(getResources(),
                R.mipmap.weather_overcast_cloud_01));
        cloudBitmaps.add(BitmapFactory.decodeResource(getResources(),
                R.mipmap.weather_overcast_cloud_02));
        cloudBitmaps.add(BitmapFactory.decodeResource(getResources(),
                R.mipmap.weather_overcast_cloud_03));
        cloudBitmaps.add(BitmapFactory.decodeResource(getResources(),
                R.mipmap.weather_overcast_cloud_04));
        cloudBitmaps.add(BitmapFactory.decodeResource(getResources(),
                R.mipmap.weather_overcast_cloud_05));
        cloudBitmaps.add(BitmapFactory.decodeResource(getResources(),
                R.mipmap.weather_overcast_cloud_06));
        cloudBitmaps.add(BitmapFactory.decodeResource(getResources(),
                R.mipmap.weather_overcast_cloud_07));
        cloudBitmaps.add(BitmapFactory.decodeResource(getResources(),
                R.mipmap.weather_overcast_cloud_08));
        cloudBitmaps.add(BitmapFactory.decodeResource(getResources(),
                R.mipmap.weather_overcast_cloud_09));
        cloudBitmaps.add(BitmapFactory.decodeResource(getResources(),
                R.mipmap.weather_overcast_cloud_10));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Returning without invalidate also ends the per-frame redraw loop.
        if (!running) {
            return;
        }

        if (cloudBitmaps == null || cloudBitmaps.size() <= 0) {
            return;
        }

        canvas.save();
        // Lower band copies sit at offsets 0, w/2, w, 1.5w, 2w (two bitmaps) and 4w from
        // lowerOffsetX.
        canvas.translate(lowerOffsetX, cloudY);
        canvas.drawBitmap(cloudBitmaps.get(0), null, cloudRect, paint);
        canvas.restore();

        canvas.save();
        canvas.translate(lowerOffsetX + viewWidth / 2f, cloudY);
        canvas.drawBitmap(cloudBitmaps.get(1), null, cloudRect, paint);
        canvas.restore();

        canvas.save();
        canvas.translate(lowerOffsetX + viewWidth, cloudY);
        canvas.drawBitmap(cloudBitmaps.get(6), null, cloudRect, paint);
        canvas.restore();

        canvas.save();
        canvas.translate(lowerOffsetX + viewWidth * 3f / 2f, cloudY);
        canvas.drawBitmap(cloudBitmaps.get(4), null, cloudRect, paint);
        canvas.restore();

        canvas.save();
        canvas.translate(lowerOffsetX + viewWidth * 2f, cloudY);
        canvas.drawBitmap(cloudBitmaps.get(5), null, cloudRect, paint);
        canvas.restore();

        canvas.save();
        canvas.translate(lowerOffsetX + viewWidth * 2f, cloudY);
        canvas.drawBitmap(cloudBitmaps.get(3), null, cloudRect, paint);
        canvas.restore();

        canvas.save();
        // A second copy of bitmap 0 at 4w lands where the first started when lowerOffsetX reaches
        // -4w, so the reset to 0 shows no jump.
        canvas.translate(lowerOffsetX + viewWidth * 4f, cloudY);
        canvas.drawBitmap(cloudBitmaps.get(0), null, cloudRect, paint);
        canvas.restore();

        // The wrap runs after drawing. For w = 1080, the offset returns to 0 once it drops below
        // -4320, about 4320 frames after a reset.
        if (lowerOffsetX < -viewWidth * 4f) {
            lowerOffsetX = 0;
        }

        canvas.save();

        // Upper band copies sit at offsets 0, w, 1.5w, 2w, 2.5w and 3.5w from upperOffsetX.
        canvas.translate(upperOffsetX, 0);
        canvas.drawBitmap(cloudBitmaps.get(8), null, cloudRect, paint);
        canvas.restore();

        canvas.save();
        canvas.translate(upperOffsetX + viewWidth, 0);
        canvas.drawBitmap(cloudBitmaps.get(2), null, cloudRect, paint);
        canvas.restore();

        canvas.save();
        canvas.translate(upperOffsetX + viewWidth * 3f / 2f, 0);
        canvas.drawBitmap(cloudBitmaps.get(7), null, cloudRect, paint);
        canvas.restore();

        canvas.save();
        canvas.translate(upperOffsetX + viewWidth * 2f, 0);
        canvas.drawBitmap(cloudBitmaps.get(9), null, cloudRect, paint);
        canvas.restore();

        canvas.save();
        canvas.translate(upperOffsetX + viewWidth * 5f / 2f, 0);
        canvas.drawBitmap(cloudBitmaps.get(10), null, cloudRect, paint);
        canvas.restore();

        canvas.save();
        // Likewise, bitmap 8 at 3.5w matches the layer's start, so wrapping upperOffsetX at -3.5w
        // is seamless.
        canvas.translate(upperOffsetX + viewWidth * 7f / 2f, 0);
        canvas.drawBitmap(cloudBitmaps.get(8), null, cloudRect, paint);
        canvas.restore();

        if (upperOffsetX < -viewWidth * 7f / 2f) {
            upperOffsetX = 0;
        }

        // Both bands move one pixel per drawn frame, so their speed follows the frame rate.
        lowerOffsetX--;
        upperOffsetX--;
        invalidate();
    }
}

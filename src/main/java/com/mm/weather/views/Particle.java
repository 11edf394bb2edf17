/*
 * One falling sprite's bitmap, position, per-tick fall speed and sideways drift; the snow thread
 * updates it in place.
 */
package com.mm.weather.views;

import android.graphics.Bitmap;

public class Particle {

    float x, y;
    Bitmap bitmap;
    float speed;
    float drift;

    public Particle(Bitmap bitmap, float x, float y, float speed, float drift)
    {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        this.speed = speed;
        this.drift = drift;
    }
}

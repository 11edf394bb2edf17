/*
 * Holds a bitmap with its x, y position and size, in fields reachable from the same package.
 */
package com.mm.weather.views;

import android.graphics.Bitmap;

public class SpriteItem {
    Bitmap bitmap;
    float x;
    float y;
    // 尺寸
    float size;

    public SpriteItem(Bitmap bitmap, float x, float y, float size) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        this.size = size;
    }
}

package com.mm.weather.util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap: scales it down by 4, runs a horizontal and a vertical box blur of the given
 * radius (in pixels of the small copy) and returns the blurred small copy.
 */
public class BitmapBlurrer {
    public Bitmap blur(Bitmap source, int radius) {
        int w = Math.max(1, source.getWidth() / 4), h = Math.max(1, source.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        px = pass(pass(px, w, h, radius, 1, w), h, w, radius, w, 1);
        small.setPixels(px, 0, w, 0, 0, w, h);
        return small;
    }

    /** Box blur along lines of length len (stride step), lines apart by next; lines count. */
    private static int[] pass(int[] in, int len, int lines, int r, int step, int next) {
        int[] out = new int[in.length];
        for (int l = 0; l < lines; l++) {
            int base = l * next;
            for (int i = 0; i < len; i++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                for (int j = Math.max(0, i - r); j <= Math.min(len - 1, i + r); j++, n++) {
                    int p = in[base + j * step];
                    a += p >>> 24; rr += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
                }
                out[base + i * step] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}

/*
 * A TextView that uses the medium font. The three static getters each load one asset font the
 * first time they are asked and cache it in a static field that all instances share. When loading
 * throws, Typeface.DEFAULT is cached in its place, so a failed font is not retried.
 */
package com.mm.weather.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 按需加载字体, 如果没有的话使用默认的
 *
 */
public class CustomFontView extends TextView {

    public CustomFontView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyTypeface(context);
    }

    private void applyTypeface(Context context) {
        setTypeface(getMediumTypeface(context));
    }

    /**
     * These caches are filled from the assets of whatever context the first caller passes.
     */
    private static Typeface mediumTypeface;
    private static Typeface boldTypeface;
    private static Typeface thinTypeface;

    public static final Typeface getMediumTypeface(Context context) {
        if (mediumTypeface == null) {
            try {
                mediumTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Weather-Medium.otf");
            } catch (Throwable t) {
                // Catches Throwable, so any failure while loading falls back to the default
                // typeface.
                mediumTypeface = Typeface.DEFAULT;
            }
        }
        return mediumTypeface;
    }

    public static final Typeface getBoldTypeface(Context context) {
        if (boldTypeface == null) {
            try {
                boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Weather-Bold.otf");
            } catch (Throwable t) {
                boldTypeface = Typeface.DEFAULT;
            }
        }
        return boldTypeface;
    }

    public static final Typeface getThinTypeface(Context context) {
        if (thinTypeface == null) {
            try {
                thinTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.ttf");
            } catch (Throwable t) {
                thinTypeface = Typeface.DEFAULT;
            }
        }
        return thinTypeface;
    }
}

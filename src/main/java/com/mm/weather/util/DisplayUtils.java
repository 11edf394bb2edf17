package com.mm.weather.util;

import android.content.res.Resources;

/** dp to pixel conversion with the screen's density. */
public class DisplayUtils {
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        return Math.round(dpToPx(dp));
    }
}

/*
 * Converts dp to px and reports the screen width from the system display metrics, which need no
 * Context.
 */
package com.mm.common.util;

import android.content.res.Resources;

/** dp to px on the device's display. */
public class DensityUtil {
    public static int dp2px(float dp) {
        // Rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}

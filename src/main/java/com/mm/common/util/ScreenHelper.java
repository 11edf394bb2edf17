/*
 * Caches the screen width in pixels in a static field, and reads the status bar height from the
 * system's own dimension resource.
 */
package com.mm.common.util;

import android.content.Context;
import android.content.res.Resources;

public class ScreenHelper {
    private static int screenWidth;

    /** Remembers the screen width that context's display reports. */
    public static void initScreenSize(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        // Zero means not read yet, so the first call fills the cache. Later calls ignore context
        // and return the cached width until initScreenSize runs again.
        if (screenWidth == 0) {
            initScreenSize(context);
        }
        return screenWidth;
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, and the height is then 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

/*
 * Changes an activity's status bar through its window. It can set a solid colour taken from a
 * colour resource, turn the icons dark, or make the bar transparent with the layout extending
 * under it. setStatusBarColor is only another name for setColor.
 */
package com.mm.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/** Colours and modes of an activity's status bar. */
public class StatusBarUtils {
    public static void setColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // The window must draw the system bar backgrounds itself, or setStatusBarColor has no
        // visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorRes is a resource id, not a colour value; it is resolved against activity.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        setColor(activity, colorRes);
    }

    /** Dark status bar icons, for light backgrounds. */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // OR-ing keeps every flag already set and only adds the light-status-bar bit.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** A transparent status bar with the content drawn under it. */
    public static void setStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // This replaces the whole flag set, so it clears a light-status-bar bit set earlier; call
        // setLightMode after this method to keep dark icons.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}

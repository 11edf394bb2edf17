/*
 * Shows a toast with the application context. The toast is posted to the main looper so that
 * callers on any thread can use it.
 */
package com.mm.common.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.mm.base.app.AppContextHolder;

/** Toasts from any thread; empty texts are not shown. */
public class ToastUtils {
    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text, int duration) {
        // Null or empty text, or no application context yet, means nothing is posted.
        if (TextUtils.isEmpty(text) || AppContextHolder.getContext() == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(AppContextHolder.getContext(), text, duration).show());
    }
}

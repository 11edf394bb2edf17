package com.mm.common.util;

import android.util.Log;

/** The app's log, under one tag. isDebug also switches the SDKs' own logging. */
public class LogUtils {
    private static final String TAG = "calendar";
    public static boolean isDebug = false;

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void print(String msg) {
        log(msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

package com.mm.weather.util;

import android.content.Context;

/** The weather module's own settings (SharedPreferences "weather"). */
public class PrefsHelper {
    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("weather", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

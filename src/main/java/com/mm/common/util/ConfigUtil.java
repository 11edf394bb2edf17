/*
 * Reads and writes typed settings through SharedPreferences, and derives whether the device locale
 * is traditional Chinese. Each call fetches the private "config" preferences file from the
 * application context, so AppContextHolder must already hold a context.
 */
package com.mm.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mm.base.app.AppContextHolder;

import java.util.Locale;

/** The app's settings, kept in one SharedPreferences file. */
public class ConfigUtil {
    static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key yields an empty string, never null.
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get in the same process sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** True when the device shows traditional Chinese (the "isfan" request flag). */
    public static boolean isTraditionalChinese() {
        Locale locale = Locale.getDefault();
        // Examples: zh-Hant and zh-TW give true, while zh-CN and en-TW give false. The language
        // must be zh, and then either the script is Hant or the region is TW, HK or MO.
        return "zh".equals(locale.getLanguage()) && ("Hant".equals(locale.getScript())
                || "TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry()) || "MO".equals(locale.getCountry()));
    }

    public static boolean isFan() {
        return isTraditionalChinese();
    }

    public static boolean isTraditional() {
        return isTraditionalChinese();
    }
}

package com.mm.common.utils;

import com.mm.common.util.ConfigUtil;

/** The settings of {@link ConfigUtil}, under the name the calendar tab uses. */
public class SpUtils {
    public static void putBoolean(String key, boolean value) {
        ConfigUtil.putBoolean(key, value);
    }

    public static int getInt(String key, int defValue) {
        return ConfigUtil.getInt(key, defValue);
    }
}

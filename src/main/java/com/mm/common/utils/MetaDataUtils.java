/*
 * Reads one application-level meta-data value of the manifest through the package manager.
 */
package com.mm.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.mm.base.app.AppContextHolder;

public class MetaDataUtils {
    /** The manifest's application meta-data value under key, as text; null when absent. */
    public static String getMetaData(String key) {
        try {
            Context context = AppContextHolder.getContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none. Numbers and booleans come back as
            // their String.valueOf text; for example, an integer 5 gives "5".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

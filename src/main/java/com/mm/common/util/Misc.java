/*
 * Gives an identifier for the device. It is the telephony IMEI when the app may read it, otherwise
 * the Android ID from the secure settings.
 */
package com.mm.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class Misc {
    /**
     * The phone's IMEI (needs READ_PHONE_STATE); where the system withholds it from apps, the
     * device's Android ID.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // tm is null on devices without a telephony service, and a null IMEI also falls
            // through to the Android ID below.
            String imei = tm == null ? null : tm.getImei();
            if (imei != null) {
                return imei;
            }
        } catch (SecurityException e) {
            // A missing permission or a withheld IMEI is only logged; the Android ID is returned
            // instead.
            LogUtils.log("IMEI withheld: " + e.getMessage());
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

package com.mm.calendar

import android.content.Context
import android.text.TextUtils
import android.view.View

/** The single click for callers that name this object, and the device id the app reports. */
object ViewClickUtils {
    fun setSingleClickListener(view: View?, listener: View.OnClickListener?) = com.mm.calendar.setSingleClickListener(view, listener)

    /** Keeps the device id (OAID or IMEI); UrlUtils sends it with the app's web pages. */
    fun reportImei(context: Context, id: String?) {
        if (!TextUtils.isEmpty(id)) {
            context.getSharedPreferences("device", Context.MODE_PRIVATE).edit().putString("imei", id).apply()
        }
    }

    fun getImei(context: Context): String = context.getSharedPreferences("device", Context.MODE_PRIVATE).getString("imei", "") ?: ""
}

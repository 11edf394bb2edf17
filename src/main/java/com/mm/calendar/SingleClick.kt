package com.mm.calendar

import android.view.View
import android.widget.Checkable
import java.util.WeakHashMap

// The time of the last click each view let through, kept while the view lives.
private val lastClickTimes = WeakHashMap<View, Long>()

fun getLastClickTime(view: View): Long = lastClickTimes[view] ?: 0L

fun setLastClickTime(view: View, time: Long) {
    lastClickTimes[view] = time
}

/**
 * Sets a click listener that lets a click through only 800 ms after the last one it let through
 * (always for a Checkable view), so a double tap does not open a screen twice.
 */
fun setSingleClickListener(view: View?, listener: View.OnClickListener?) {
    view?.setOnClickListener { v ->
        val now = System.currentTimeMillis()
        if (now - getLastClickTime(v) > 800L || v is Checkable) {
            setLastClickTime(v, now)
            listener?.onClick(v)
        }
    }
}

@JvmName("setSingleClickListenerOn")
fun View.setSingleClickListener(listener: View.OnClickListener?) = setSingleClickListener(this, listener)

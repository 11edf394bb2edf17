/*
 * Logs every lifecycle event of whichever owner it is added to, tagged "MyObserver".
 */
package com.mm.calendar.activity;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Logs each lifecycle step of the screen it observes.
 */
public class MyObserver implements LifecycleEventObserver {

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // For example, MainActivity reaching resume logs "MainActivity ON_RESUME".
        Log.d("MyObserver", source.getClass().getSimpleName() + " " + event);
    }
}

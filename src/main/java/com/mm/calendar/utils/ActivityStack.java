/*
 * Keeps one shared list of activities in the order they were added. add and addActivity both
 * append, and remove and removeActivity both drop an entry.
 */
package com.mm.calendar.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities that registered themselves, newest last, so a screen can close itself or
 * the newest one.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    /**
     * The list holds strong references until an activity is removed.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void add(Activity activity) {
        addActivity(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void removeActivity(Activity activity) {
        remove(activity);
    }

    public void finishActivity(Activity activity) {
        remove(activity);
        // The entry is dropped first, and finish is skipped for an activity that is already
        // finishing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishCurrentActivity() {
        if (!activities.isEmpty()) {
            // The newest activity is the last element; on an empty list nothing happens.
            finishActivity(activities.get(activities.size() - 1));
        }
    }
}

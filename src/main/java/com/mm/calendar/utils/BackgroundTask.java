/*
 * Shares one single-thread executor through a lazily made instance. execute, post and run all
 * queue a task on it, so tasks run one at a time in the order they were submitted.
 */
package com.mm.calendar.utils;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs blocks one after another on a background thread, off the caller's path.
 */
public class BackgroundTask {
    private static BackgroundTask instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "BackgroundTask");
        // A daemon thread does not keep the JVM alive, so queued work may not finish when the
        // process exits.
        thread.setDaemon(true);
        return thread;
    });

    /**
     * synchronized stops two first callers from each making an instance.
     */
    public static synchronized BackgroundTask with(Context context) {
        if (instance == null) {
            instance = new BackgroundTask();
        }
        return instance;
    }

    public static BackgroundTask getInstance(Context context) {
        return with(context);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void post(Runnable task) {
        execute(task);
    }

    public void run(Runnable task) {
        execute(task);
    }
}

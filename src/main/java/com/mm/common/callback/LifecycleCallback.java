package com.mm.common.callback;

/**
 * A page that takes part in its host's back handling (see LoginChecker.check): onBackPressed
 * returns true when it consumed the press.
 */
public interface LifecycleCallback {
    boolean onBackPressed();

    /** Called when the page has been shown; nothing to do by default. */
    default void onPageReady() {
    }
}

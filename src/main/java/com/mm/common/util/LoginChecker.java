package com.mm.common.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mm.common.callback.LifecycleCallback;

/**
 * Hands a back press to the pages a host shows (an activity's fragments, or a fragment's child
 * fragments) that take part through {@link LifecycleCallback}.
 */
public class LoginChecker {
    /** True when one of host's shown pages consumed the back press. */
    public static boolean check(Object host) {
        FragmentManager manager = host instanceof FragmentActivity
                ? ((FragmentActivity) host).getSupportFragmentManager()
                : host instanceof Fragment && ((Fragment) host).isAdded() ? ((Fragment) host).getChildFragmentManager() : null;
        if (manager == null) {
            return false;
        }
        for (Fragment page : manager.getFragments()) {
            if (page != host && page instanceof LifecycleCallback && page.isVisible()
                    && ((LifecycleCallback) page).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}

package com.mm.common.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mm.common.callback.LifecycleCallback;

import java.util.List;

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
        List<Fragment> pages = manager.getFragments();
        // The last added (topmost) page first: a tab's own handler before the tab host's.
        for (int i = pages.size() - 1; i >= 0; i--) {
            Fragment page = pages.get(i);
            if (page != host && page instanceof LifecycleCallback && page.isVisible()
                    && ((LifecycleCallback) page).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}

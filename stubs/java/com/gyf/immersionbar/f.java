package com.gyf.immersionbar;

import androidx.fragment.app.Fragment;

/** Stand-in for ImmersionBar under its obfuscated name: a(fragment) is ImmersionBar.getStatusBarHeight(fragment). */
public class f {
    public static int a(Fragment fragment) {
        return ImmersionBar.getStatusBarHeight(fragment);
    }
}

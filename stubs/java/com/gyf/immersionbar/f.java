/* Stand-in for ImmersionBar under its obfuscated name: a(fragment) is ImmersionBar.getStatusBarHeight(fragment). */
package com.gyf.immersionbar;

import androidx.fragment.app.Fragment;

public class f {
    public static int a(Fragment fragment) {
        return ImmersionBar.getStatusBarHeight(fragment);
    }
}

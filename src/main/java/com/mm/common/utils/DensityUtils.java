package com.mm.common.utils;

import com.mm.common.util.DensityUtil;

/** {@link DensityUtil} under the name the calendar tab uses. */
public class DensityUtils {
    public static int getScreenWidth() {
        return DensityUtil.getScreenWidth();
    }

    public static int dp2px(float dp) {
        return DensityUtil.dp2px(dp);
    }
}

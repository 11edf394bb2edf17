package com.mm.common.util;

import android.content.Context;

import com.anythink.nativead.api.ATNativePrepareInfo;

/** How NativeAdManager renders a native ad into its ATNativeAdView, and what it prepares for clicks. */
public class AdInfo implements com.anythink.nativead.api.b {
    private final ATNativePrepareInfo prepareInfo = new ATNativePrepareInfo();

    public AdInfo(Context context) {
    }

    public ATNativePrepareInfo getPrepareInfo() {
        return prepareInfo;
    }
}

package com.mm.common.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.mm.common.util.NativeAdManager;

/** The calendar tab's banner: a screen-wide native ad in container, with line shown once it loads. */
public class BannerAdHelper {
    private final NativeAdManager ad;

    public BannerAdHelper(FragmentActivity activity, ViewGroup container, View line, String adId) {
        ad = new NativeAdManager(activity, container, line, adId, 0);
    }

    public void resume() {
        ad.resume();
    }

    public void pause() {
        ad.pause();
    }

    public void destroy() {
        ad.release();
    }
}

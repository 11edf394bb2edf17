/*
 * Places a native ad view inside a caller-supplied container and drives its lifecycle. The
 * constructor works out a target width, builds the loader with a callback object, hands it a size
 * map, adds a hidden ATNativeAdView to the container and, only when ChannelUtil.isAdEnabled() is
 * true, calls the loader's a(). The callback's no-argument a() shows line and calls renderAd,
 * which takes the loader's b() result as nativeAd and makes adView visible. pause, resume and
 * release forward to nativeAd only once one is set.
 */
package com.mm.common.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.anythink.core.b.j
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.a_2
import com.anythink.nativead.api.b
import com.anythink.nativead.api.c
import com.anythink.nativead.api.e
import com.anythink.nativead.api.g

class NativeAdManager(
    context: Context,
    private var adContainer: ViewGroup?,
    var line: View?, adId: String,
    width: Int = 0,
) {

    private var nativeAd: g? = null
    var adId = ""
        private set
    private var width = 0
    var adInfo: AdInfo? = null
        private set
    private var nativeAdLoader: a_2? = null
    private var adView: ATNativeAdView? = null

    init {
        this.adId = adId
        this.width = width
        val padding = DensityUtil.dpToPx(8f)
        val originHeight = DensityUtil.dpToPx(340f)
        // Three paddings are subtracted. If padding comes out as 24 px and the screen is 1080 px
        // wide, the default width 0 gives 1080 - 72 = 1008.
        var finalWidth = this.width - padding * 3
        if (this.width == 0) {
            finalWidth = context.resources.displayMetrics.widthPixels - padding * 3
        }
        adInfo = AdInfo(context)
        nativeAdLoader = a_2(context, this.adId, object : e() {
            override fun a() {
                // The separator view appears only when this callback runs, before anything is
                // drawn.
                this@NativeAdManager.line?.visibility = View.VISIBLE
                renderAd(this@NativeAdManager.adInfo)
            }

            override fun a(adError: j) {
                LogUtils.log("onNativeAdLoadFail, " + adError.e() + "--222--》" + this@NativeAdManager.adId)
            }
        })
        // Only key_width depends on the constructor input; the other three entries are fixed
        // values.
        val localMap = HashMap<String, Any>()
        localMap["key_width"] = finalWidth
        localMap["key_height"] = 0f
        localMap["tt_image_height"] = 0
        localMap["gdtad_height"] = -2
        nativeAdLoader?.a(localMap)
        if (adView == null) {
            adView = ATNativeAdView(context)
        }
        adView?.setPadding(padding, 0, padding, 0)
        // The view stays GONE until renderAd, so an unfilled slot takes no space in the container.
        adView?.visibility = View.GONE
        adContainer?.addView(
            this.adView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // When ads are disabled, the hidden view is still added, so release() clears the container
        // the same way either way.
        if (ChannelUtil.isAdEnabled()) {
            nativeAdLoader?.a()
        }
    }

    // Replaces any previous ad with the loaded one and renders it into adView
    private fun renderAd(adInfo: AdInfo?) {
        val loadedAd =
            nativeAdLoader?.b()
        if (loadedAd != null) {
            // Any earlier nativeAd gets a() before it is replaced, so only the newest one is kept.
            if (nativeAd != null) {
                nativeAd?.a()
            }
            nativeAd = loadedAd
            nativeAd?.a(object : c() {
                // This handler detaches the ad view from whatever parent holds it and hides the
                // separator line.
                override fun a(view: ATNativeAdView, entity: com.anythink.core.b.a_2) {
                    if (view.parent != null) {
                        (view.parent as ViewGroup).removeView(view)
                    }
                    line?.visibility = View.GONE
                }
            })
            try {
                nativeAd?.a(adView, adInfo as b?)
            } catch (e: Exception) {
            }
            adView?.visibility = View.VISIBLE
            nativeAd?.a(adView, adInfo?.getPrepareInfo(), null)
        }
    }

    fun release() {
        // Also before an ad has loaded: dropping the loader keeps a late load out of the container.
        if (nativeAd != null) {
            nativeAd?.a()
        }
        nativeAdLoader = null
        adContainer?.removeAllViews()
        adContainer = null
        line = null
    }

    fun pause() {
        // Before the first render, nativeAd is null and this call does nothing. resume() behaves
        // the same way.
        if (nativeAd != null) {
            nativeAd?.b()
        }
    }

    fun resume() {
        if (nativeAd != null) {
            nativeAd?.c()
        }
    }


}

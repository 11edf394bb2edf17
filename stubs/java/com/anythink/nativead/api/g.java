// Stands in for the AnyThink (TopOn) loaded native ad (obfuscated name): rendering puts a grey
// placeholder with the word 广告 into the ad view; nothing is fetched, tracked or clicked.
package com.anythink.nativead.api;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class g {
    /** Destroys the ad. */
    public void a() {
    }

    /** Sets the dislike listener; the placeholder has no close button to fire it. */
    public void a(c listener) {
    }

    /** Renders the ad into view. */
    public void a(ATNativeAdView view, b renderer) {
        TextView ad = new TextView(view.getContext());
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setMinHeight((int) (80 * view.getResources().getDisplayMetrics().density));
        view.removeAllViews();
        view.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Prepares the rendered view for clicks. */
    public void a(ATNativeAdView view, ATNativePrepareInfo info, View closeView) {
    }

    /** Pauses the ad. */
    public void b() {
    }

    /** Resumes the ad. */
    public void c() {
    }
}

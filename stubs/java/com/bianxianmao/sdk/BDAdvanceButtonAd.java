// Stands in for the bianxianmao button ad: loading adds a small grey placeholder with the word 广告
// to the given container; nothing is fetched.
package com.bianxianmao.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class BDAdvanceButtonAd {
    private final Context context;
    private final ViewGroup container;

    public BDAdvanceButtonAd(Context context, ViewGroup container, String slotId) {
        this.context = context;
        this.container = container;
    }

    public void loadAd() {
        TextView ad = new TextView(context);
        ad.setText("广告");
        ad.setTextSize(12);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(Color.LTGRAY);
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        ad.setPadding(pad, pad, pad, pad);
        container.addView(ad, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

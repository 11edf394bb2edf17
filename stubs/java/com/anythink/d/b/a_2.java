// Stands in for the AnyThink (TopOn) splash ad (obfuscated name): no ad is fetched; the ad starts
// on creation and, posted to the main looper, reports loaded, shows a grey placeholder with the
// word 广告 in the container, reports shown, then, after the 5 s a splash ad shows, dismissed, so the app goes on.
package com.anythink.d.b;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.b.f;

public class a_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public a_2(Activity activity, ViewGroup container, String placementId, f requestInfo, b listener) {
        com.anythink.core.b.a_2 info = new com.anythink.core.b.a_2();
        handler.post(() -> {
            listener.a();
            TextView ad = new TextView(activity);
            ad.setText("广告");
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.DKGRAY);
            ad.setBackgroundColor(Color.LTGRAY);
            container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.a(info);
        });
        handler.postDelayed(() -> listener.c(info), 5000);
    }

    /** Destroys the ad: callbacks not yet reported are dropped. */
    public void a() {
        handler.removeCallbacksAndMessages(null);
    }
}

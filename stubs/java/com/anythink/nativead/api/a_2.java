// Stands in for the AnyThink (TopOn) native ad loader (obfuscated name): a load reports loaded on
// the main looper and then hands out one placeholder ad; nothing is fetched.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class a_2 {
    private final e listener;
    private g ad;

    public a_2(Context context, String placementId, e listener) {
        this.listener = listener;
    }

    /** Sets local extras (sizes); the placeholder needs none. */
    public void a(Map<String, Object> extras) {
    }

    /** Loads an ad. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ad = new g();
            listener.a();
        });
    }

    /** The loaded ad, or null before a load. */
    public g b() {
        return ad;
    }
}

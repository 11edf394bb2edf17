// Stands in for the AnyThink (TopOn) rewarded video ad (obfuscated name): no video is fetched or
// played. A load reports loaded and a show reports a finished run (play started, play ended,
// reward verified, closed), each posted to the main looper.
package com.anythink.c.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private b listener;

    public a_2(Activity activity, String placementId) {
    }

    /** Sets the user id and data the ad network hands to the server-side reward; none here. */
    public void a(String userId, String data) {
    }

    public void a(b listener) {
        this.listener = listener;
    }

    /** Loads a video. */
    public void a() {
        handler.post(() -> listener.a());
    }

    /** Shows the loaded video. */
    public void b() {
        com.anythink.core.b.a_2 info = new com.anythink.core.b.a_2();
        handler.post(() -> {
            listener.a(info);
            listener.b(info);
            listener.e(info);
            listener.c(info);
        });
    }

    /** Pauses with the activity. */
    public void c() {
    }

    /** Resumes with the activity. */
    public void d() {
    }

    /** Destroys the ad: callbacks not yet reported are dropped. */
    public void e() {
        handler.removeCallbacksAndMessages(null);
    }
}

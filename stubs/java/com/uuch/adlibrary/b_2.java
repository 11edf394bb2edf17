// Stands in for the android-adDialog popup ad (obfuscated name): a plain dialog with one grey
// placeholder per entry (the word 广告 and the entry's link); a tap is reported to the listener.
package com.uuch.adlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uuch.adlibrary.b.a_2;

import java.util.List;

public class b_2 {
    /** Tap on an entry. */
    public interface b {
        void a(View view, a_2 ad);
    }

    private final Activity activity;
    private final List<a_2> ads;
    private b listener;
    private Dialog dialog;

    public b_2(Activity activity, List<a_2> ads) {
        this.activity = activity;
        this.ads = ads;
    }

    /** Whether the dialog covers the status bar; the plain dialog does not. */
    public b_2 a(boolean overScreen) {
        return this;
    }

    public b_2 a(com.uuch.adlibrary.c.a_2 transformer) {
        return this;
    }

    public void a(b listener) {
        this.listener = listener;
    }

    /** Shows the dialog; the animation type is not used. */
    public void a(int animType) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        int height = (int) (200 * activity.getResources().getDisplayMetrics().density);
        for (a_2 ad : ads) {
            TextView entry = new TextView(activity);
            entry.setText("广告\n" + ad.a());
            entry.setGravity(Gravity.CENTER);
            entry.setTextColor(Color.DKGRAY);
            entry.setBackgroundColor(Color.LTGRAY);
            entry.setOnClickListener(v -> listener.a(v, ad));
            list.addView(entry, ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        dialog = new Dialog(activity);
        dialog.setContentView(list);
        dialog.show();
    }

    /** Dismisses the dialog. */
    public void a() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

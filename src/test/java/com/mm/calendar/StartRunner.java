/*
 * Launches the app with native graphics, a shadowed AMap location client and the privacy dialog
 * accepted, then visits each of the five tabs in turn. For every screen, shot draws the view into
 * a bitmap, writes it as a PNG and prints the visible, non-blank texts in tree order.
 * instrumentedPackages lets Robolectric apply the Fix shadow inside the AMap location package.
 */
package com.mm.calendar;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.mm.calendar.activity.MainActivity2;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (not part of the test suite): with the backend stand-in started, launches the
 * launcher intent under Robolectric, agrees to the privacy dialog, opens the five tabs and, for each
 * screen, writes a PNG to target/screens/ and prints its visible texts. The location comes from {@link Fix}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StartRunner.Fix.class, instrumentedPackages = "com.amap.api.location")
public class StartRunner extends AppTestBase {

    /** The device's position: AMap's client answers each start with one fix in 北京, as on a phone there. */
    @Implements(AMapLocationClient.class)
    public static class Fix {
        /**
         * Kept per shadowed client; startLocation needs setLocationListener to have run first, or
         * the posted callback finds no listener.
         */
        private AMapLocationListener listener;

        @Implementation
        protected void setLocationListener(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected void startLocation() {
            // Only province and city are set; every other field keeps the constructor's defaults.
            AMapLocation fix = new AMapLocation("");
            fix.setProvince("北京市");
            fix.setCity("北京市");
            // Posted rather than called at once, so the listener runs on the main looper after
            // startLocation has returned.
            new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(fix));
        }
    }

    @Test
    public void start() throws Exception {
        MainActivity2 main = startMain().get();
        Dialog privacy = dialogWith(R.id.confirm_bt);
        // The privacy dialog may not appear, so it is shot and accepted only when found.
        if (privacy != null) {
            shot(privacy.getWindow().getDecorView(), "0-privacy");
            privacy.findViewById(R.id.confirm_bt).performClick();
        }
        idle(4000);
        // The names are also the file names; the number prefix keeps the PNGs in tab order.
        String[] tabs = {"1-calendar", "2-almanac", "3-weather", "4-fortune", "5-me"};
        for (int i = 0; i < tabs.length; i++) {
            tab(main, i);
            idle(1500);
            shot(main.getWindow().getDecorView(), tabs[i]);
        }
    }

    private static void shot(View view, String name) throws Exception {
        // A view not yet laid out has width or height 0, which Bitmap.createBitmap rejects, so at
        // least 1 by 1 is used.
        int w = Math.max(view.getWidth(), 1), h = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        texts(view, texts);
        System.out.println("== " + name + ": " + String.join(" | ", texts));
    }

    private static void texts(View view, List<String> out) {
        // Views that are not shown or lie fully off screen are skipped along with all their
        // children, so hidden pages and tabs add no text.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed, and blank ones are dropped.
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }
}

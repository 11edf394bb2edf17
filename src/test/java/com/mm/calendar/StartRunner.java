package com.mm.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.mm.calendar.activity.SplashActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The README's start command (not part of the test suite): starts the backend stand-in, launches the
 * launcher intent under Robolectric, agrees to the privacy dialog, opens the five tabs and, for each
 * screen, writes a PNG to target/screens/ and prints its visible texts. The location comes from {@link Fix}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StartRunner.Fix.class, instrumentedPackages = "com.amap.api.location")
public class StartRunner {

    /** The device's position: AMap's client answers each start with one fix in 北京, as on a phone there. */
    @Implements(AMapLocationClient.class)
    public static class Fix {
        private AMapLocationListener listener;

        @Implementation
        protected void setLocationListener(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected void startLocation() {
            AMapLocation fix = new AMapLocation("");
            fix.setProvince("北京市");
            fix.setCity("北京市");
            new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(fix));
        }
    }

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        System.setProperty("api.host", server.url());
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.mm.calendar", SplashActivity2.class.getName());
            Activity splash = Robolectric.buildActivity(SplashActivity2.class, launch).setup().get();
            Intent next = shadowOf(splash).getNextStartedActivity();
            ActivityController<MainActivity2> main = Robolectric.buildActivity(MainActivity2.class, next).setup();
            main.windowFocusChanged(true);
            idle(1);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(R.id.confirm_bt) != null) {
                    shot(dialog.getWindow().getDecorView(), "0-privacy");
                    dialog.findViewById(R.id.confirm_bt).performClick();
                }
            }
            idle(4);
            View root = main.get().getWindow().getDecorView();
            String[] tabs = {"1-calendar", "2-almanac", "3-weather", "4-fortune", "5-me"};
            List<View> buttons = tabButtons(root);
            for (int i = 0; i < tabs.length; i++) {
                if (i < buttons.size()) buttons.get(i).performClick();
                idle(3);
                shot(root, tabs[i]);
            }
        } finally {
            server.stop();
        }
    }

    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(10); // real time for the threads that answer (network, the location client)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The bottom tabs: the children of the navigation bar's last child, its tab row. */
    private static List<View> tabButtons(View root) {
        List<View> out = new ArrayList<>();
        ViewGroup bar = root.findViewById(R.id.navigationBar);
        ViewGroup row = (ViewGroup) bar.getChildAt(bar.getChildCount() - 1);
        for (int i = 0; i < row.getChildCount(); i++) out.add(row.getChildAt(i));
        return out;
    }

    private static void shot(View view, String name) throws Exception {
        int w = Math.max(view.getWidth(), 1), h = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        texts(view, texts);
        System.out.println("== " + name + ": " + String.join(" | ", texts));
    }

    private static void texts(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }
}

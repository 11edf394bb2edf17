package com.mm.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mm.calendar.activity.MainActivity2;
import com.mm.calendar.activity.SplashActivity2;

import com.mm.common.util.CacheManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import backend.BackendServer;

/** Shared start of the app's tests: the backend stand-in, the app's own start, and waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Each test is a new app: the cache singleton would keep the last app's cache dir, the bus its subscribers.
        ReflectionHelpers.setStaticField(CacheManager.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        server = BackendServer.start();
        System.setProperty("api.host", server.url());
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty("api.host");
    }

    /** Lets the main looper run for the given time while network threads deliver. */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException ignored) {
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The launcher start: SplashActivity2, MainActivity2, the privacy dialog agreed, the splash left. */
    protected ActivityController<MainActivity2> launchMain() {
        return launchMain(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** The same start from another intent for SplashActivity2 (e.g. a push notification's). */
    protected ActivityController<MainActivity2> launchMain(Intent launch) {
        ActivityController<MainActivity2> main = startMain(launch);
        Dialog privacy = dialogWith(R.id.confirm_bt);
        if (privacy != null) privacy.findViewById(R.id.confirm_bt).performClick();
        idle(3000);
        return main;
    }

    /** The launcher intent through SplashActivity2 to MainActivity2, focused, 1 s on. */
    protected static ActivityController<MainActivity2> startMain() {
        return startMain(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private static ActivityController<MainActivity2> startMain(Intent launch) {
        launch.setClassName("com.mm.calendar", SplashActivity2.class.getName());
        Activity splash = Robolectric.buildActivity(SplashActivity2.class, launch).setup().get();
        ActivityController<MainActivity2> main = Robolectric.buildActivity(MainActivity2.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        main.windowFocusChanged(true);
        idle(1000);
        return main;
    }

    /** The showing dialog that holds a view of this id, or null. */
    public static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog;
        }
        return null;
    }

    /** Taps bottom tab i (0 calendar .. 4 me) of the main screen. */
    protected static void tab(Activity main, int i) {
        ViewGroup bar = main.findViewById(R.id.navigationBar);
        ViewGroup row = (ViewGroup) bar.getChildAt(bar.getChildCount() - 1);
        row.getChildAt(i).performClick();
        idle(1500);
    }

    /** The next activity the app started for the given class (earlier other starts are skipped), or null. */
    public static Intent started(Class<? extends Activity> screen) {
        for (Intent i; (i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** The added fragment of this type, at any depth under fm, or null. */
    public static <F extends Fragment> F fragment(FragmentManager fm, Class<F> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            F inner = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The text of a TextView. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

/*
 * Checks that the test module's route resolves to TestMainActivity and that the screen built from
 * the router's intent shows a clickable Hello view.
 */
package com.mm.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestMainActivityTest {

    /** The test module's screen, started through its route and the intent the router builds. */
    @Test
    public void routeStartsTheTestScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The router must be initialised before build, or the route cannot resolve.
        ARouter.init(app);
        ARouter.getInstance().build("/test/test_activity").navigation();
        // Navigation with no context starts from the application, whose shadow records the intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TestMainActivity.class.getName(), intent.getComponent().getClassName());
        TestMainActivity activity = Robolectric.buildActivity(TestMainActivity.class, intent).setup().get();
        View hello = activity.findViewById(R.id.Hello);
        assertEquals(View.VISIBLE, hello.getVisibility());
        // performClick returns true only when a click listener was set and ran.
        assertEquals(true, hello.performClick());
    }
}

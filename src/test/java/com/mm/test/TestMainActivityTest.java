package com.mm.test;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestMainActivityTest {

    @Test
    public void showsHello() {
        TestMainActivity activity = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        View hello = activity.findViewById(R.id.Hello);
        assertEquals(View.VISIBLE, hello.getVisibility());
        assertEquals(true, hello.performClick());
    }
}

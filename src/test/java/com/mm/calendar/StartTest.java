package com.mm.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mm.calendar.activity.MainActivity2;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void coldStartReachesTheFiveTabsWithTheirData() {
        MainActivity2 main = launchMain().get();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
        assertTrue(text(main.getWindow().getDecorView(), R.id.yi).length() > 0);
    }
}

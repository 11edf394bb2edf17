package com.mm.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mm.calendar.fragment.AlmanacFragment;
import com.mm.calendar.fragment.HomeCalendarFragment;
import com.mm.calendar.fragment.YunshiFragment;
import com.mm.weather.WeatherFragment;

import org.junit.Test;

/** The in-page ads of the four content tabs, placed through the ad stand-ins. */
public class AdTest extends AppTestBase {

    /** The shown ad placeholders under root. */
    private static int ads(View root) {
        if (root instanceof ViewGroup) {
            int n = 0;
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) n += ads(((ViewGroup) root).getChildAt(i));
            return n;
        }
        return root instanceof TextView && root.isShown() && "广告".contentEquals(((TextView) root).getText()) ? 1 : 0;
    }

    @Test
    public void eachTabShowsItsAdsBesideItsContent() {
        launchMain();
        // The banner loads once ads are agreed to, so from the next start on.
        FragmentActivity main = launchMain().get();
        View home = fragment(main.getSupportFragmentManager(), HomeCalendarFragment.class).getView();
        assertEquals(1, ads(home.findViewById(R.id.ad_container)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ad_container_line).getVisibility());
        assertEquals(1, ads(home.findViewById(R.id.title_ad_layout)));
        assertTrue(text(home, R.id.yi).length() > 0);
        Class<? extends Fragment>[] tabs = new Class[]{AlmanacFragment.class, WeatherFragment.class, YunshiFragment.class};
        for (int i = 1; i <= 3; i++) {
            tab(main, i);
            assertTrue(tabs[i - 1].getSimpleName(), ads(fragment(main.getSupportFragmentManager(), tabs[i - 1]).getView()) > 0);
        }
        // The day's fortune page shows its ad again once its view is made again (detached, attached).
        Fragment day = ((androidx.fragment.app.FragmentStatePagerAdapter) ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.vp_content)).getAdapter()).getItem(0);
        assertEquals(1, ads(day.requireView().findViewById(R.id.container)));
        day.getParentFragmentManager().beginTransaction().detach(day).commitNow();
        day.getParentFragmentManager().beginTransaction().attach(day).commitNow();
        idle(500);
        assertEquals(1, ads(day.requireView().findViewById(R.id.container)));
    }
}

/*
 * Follows the auspicious-day search across three activities: the almanac's button on MainActivity2
 * starts ZeJiNewActivity, tapping an activity name starts ZeJiNew2Activity with its list of days,
 * and tapping an open day's detail finishes that screen and shows the day in the almanac tab.
 * Robolectric only records started intents, so each next screen is built from the intent the
 * previous one recorded. On the way it checks the count line, the wider year range, and that
 * reused row views show the detail of the day they are bound to.
 */
package com.mm.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.calendar.activity.ZeJiNew2Activity;
import com.mm.calendar.activity.ZeJiNewActivity;
import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The auspicious-day search: from the almanac's 择吉 button to a found day shown in the almanac. */
public class ZeJiTest extends AppTestBase {

    @Test
    public void searchFromTheAlmanacOpensAFoundDayInIt() {
        Activity main = launchMain().get();
        View almanac = AlmanacTest.almanac(main);
        AlmanacTest.row(almanac, R.id.zeji_bt).findViewById(R.id.zeji_bt).performClick();
        // The list screen is built from the intent the almanac's button recorded on MainActivity2.
        Activity list = Robolectric.buildActivity(ZeJiNewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(1500);
        assertEquals("择吉日", text(list.getWindow().getDecorView(), R.id.title));
        RecyclerView sections = list.findViewById(R.id.recycler_view);
        assertTrue(text(sections.getLayoutManager().findViewByPosition(0), R.id.team_title).length() > 0);
        // Position 0 is a section title and position 1 holds that section's member names.
        ViewGroup members = sections.getLayoutManager().findViewByPosition(1).findViewById(R.id.team_members);
        TextView activity = (TextView) members.getChildAt(0);
        activity.performClick();

        Activity days = Robolectric.buildActivity(ZeJiNew2Activity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        idle(1500);
        View screen = days.getWindow().getDecorView();
        assertEquals("宜" + activity.getText(), text(screen, R.id.title));
        ListView found = days.findViewById(R.id.lv_home);
        int week = found.getAdapter().getCount();
        // The count line is shiyi_day formatted with the activity name and the number of rows the
        // list holds.
        assertEquals(days.getString(R.string.shiyi_day, activity.getText(), week), text(screen, R.id.day_count));
        days.findViewById(R.id.year_bt).performClick();
        idle(1500);
        int year = found.getAdapter().getCount();
        // The year range must give more rows than the first range and more than ten; the message
        // shows both counts on failure.
        assertTrue(week + " < " + year, year > week && year > 10);

        View day = found.getAdapter().getView(0, null, found);
        day.findViewById(R.id.day_bar).performClick();
        idle(1500);
        View detail = day.findViewById(R.id.detail_container);
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertTrue(text(day, R.id.jishi).startsWith(days.getString(R.string.jishi)));
        // A recycled view bound to the open day shows that day's detail, not its own old texts.
        View again = found.getAdapter().getView(0, found.getAdapter().getView(2, null, found), found);
        idle(1500);
        assertEquals(text(day, R.id.jishi), text(again, R.id.jishi));
        assertEquals(text(day, R.id.shen), text(again, R.id.shen));
        // A day opened and then scrolled off before its answer leaves the view's next day closed.
        View late = found.getAdapter().getView(3, null, found);
        late.findViewById(R.id.day_bar).performClick();
        found.getAdapter().getView(4, late, found);
        idle(1500);
        assertEquals(View.GONE, late.findViewById(R.id.detail_container).getVisibility());
        // Tapping the open detail finishes the list and switches MainActivity2 to tab 1.
        detail.performClick();
        idle(1500);
        assertTrue(days.isFinishing());
        assertEquals(1, ((EasyNavigationBar) main.findViewById(R.id.navigationBar)).getCurSelect());
        // A time such as 2024/2/10 becomes 2024.02.10, the almanac's format with zero-padded month
        // and day.
        String[] ymd = text(day, R.id.time).split("/");
        assertEquals(String.format("%s.%02d.%02d", ymd[0], Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2])),
                text(almanac, R.id.tv_month_day));
    }
}

/*
 * Drives the almanac tab of a launched app through Robolectric and checks its day view against the
 * backend that AppTestBase starts for each test. The helpers open the tab and find a list row
 * holding a given view id, scrolling each position into place to do so. They also format a date
 * the way the day header shows it. The tests step and pick days, follow row buttons into
 * BrowserActivity and CompassActivity, and feed orientation sensor events. They also check the
 * config-driven tools and articles, including after the fragment's view is rebuilt. After each
 * click they call idle so that network answers reach the main looper before anything is asserted.
 */
package com.mm.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.calendar.activity.BrowserActivity;
import com.mm.calendar.activity.CompassActivity;
import com.mm.calendar.adapter.AlmanacAdapter;
import com.mm.calendar.event.CalendarHolder;
import com.mm.calendar.fragment.AlmanacFragment;
import com.mm.calendar.news.NewsWebActivity;
import com.mm.calendar.view.CompassView;
import com.mm.common.util.ConfigUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The almanac tab: the day view, its rows and what they open. */
public class AlmanacTest extends AppTestBase {

    /** The almanac tab of the started app, shown. */
    static View almanac(Activity main) {
        // Tab 1 of the bottom bar is the almanac tab; requireView throws if the fragment has no
        // view yet, so the tab must be tapped first.
        tab(main, 1);
        return fragment(((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager(), AlmanacFragment.class).requireView();
    }

    /** The almanac row that holds a view of this id, scrolled into place. */
    static View row(View root, int id) {
        RecyclerView list = root.findViewById(R.id.myRecyclerView);
        // The list only lays out rows near the visible area, so each position is scrolled to and
        // given time to bind before it is looked up.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(100);
            // findViewByPosition gives null for a position that is not laid out, which the null
            // check skips.
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null && row.findViewById(id) != null) return row;
        }
        // Reached when no row holds the id; the callers chain straight onto the result.
        return null;
    }

    static String day(LocalDate d) {
        // Month and day are zero-padded to match the header, e.g. 2024-02-09 gives "2024.02.09".
        return String.format("%d.%02d.%02d", d.getYear(), d.getMonthValue(), d.getDayOfMonth());
    }

    private static void click(View root, int id) {
        // Going through row first brings the view on screen, so the click lands on a bound view.
        row(root, id).findViewById(id).performClick();
        idle(1500);
    }

    @Test
    public void dayViewShowsTodayThenStepsAndPicksDays() {
        View root = almanac(launchMain().get());
        LocalDate today = LocalDate.now();
        assertEquals(day(today), text(root, R.id.tv_month_day));
        String lunar = text(row(root, R.id.lunar), R.id.lunar);
        assertTrue(lunar, lunar.startsWith("农历"));
        assertTrue(text(row(root, R.id.yi), R.id.yi).length() > 0);
        assertTrue(text(row(root, R.id.chongsha), R.id.chongsha).length() > 0);

        // next_right moves the header one day on; once the shown day is not today, the
        // back-to-today button fl_current is visible.
        click(root, R.id.next_right);
        assertEquals(day(today.plusDays(1)), text(root, R.id.tv_month_day));
        assertEquals(View.VISIBLE, root.findViewById(R.id.fl_current).getVisibility());
        click(root, R.id.next_left);
        assertEquals(day(today), text(root, R.id.tv_month_day));

        root.findViewById(R.id.tv_month_day).performClick();
        idle(300);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = views(picker.getWindow().getDecorView());
        // Pickers are set in the order the tree walk finds them, so the first three NumberPickers
        // must be year, month and day; a fourth would run past the array.
        int[] date = {2024, 2, 29};
        int w = 0;
        for (View v : views) if (v instanceof NumberPicker) ((NumberPicker) v).setValue(date[w++]);
        // Clicks every button in the dialog, which includes its confirm button.
        for (View v : views) if (v instanceof android.widget.Button) v.performClick();
        idle(1500);
        assertEquals("2024.02.29", text(root, R.id.tv_month_day));
        // The lunar row follows the picked day, so its text no longer matches the one read for
        // today.
        assertNotEquals(lunar, text(row(root, R.id.lunar), R.id.lunar));
        // fl_current returns to today and hides itself again.
        root.findViewById(R.id.fl_current).performClick();
        idle(1500);
        assertEquals(day(today), text(root, R.id.tv_month_day));
        assertEquals(View.GONE, root.findViewById(R.id.fl_current).getVisibility());
    }

    @Test
    public void aDayThatFailsToLoadLeavesTheShownDay() {
        View root = almanac(launchMain().get());
        // With the backend down, loading the next day fails, and the header must keep showing
        // today.
        server.stop();
        click(root, R.id.next_right);
        assertEquals(day(LocalDate.now()), text(root, R.id.tv_month_day));
    }

    private static List<View> views(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        // Pre-order walk: a view comes before its children, depth first.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    @Test
    public void rowButtonsOpenTheDetailPageAndTheCompass() {
        Activity main = launchMain().get();
        View root = almanac(main);
        LocalDate today = LocalDate.now();
        // The detail URL carries unpadded numbers, e.g. 2024-02-09 gives
        // "index.html?year=2024&month=2&day=9".
        String page = "index.html?year=" + today.getYear() + "&month=" + today.getMonthValue() + "&day=" + today.getDayOfMonth();
        // Both the yi/ji row and the jishen row must open BrowserActivity with that page in the
        // mUrl extra.
        for (int id : new int[]{R.id.yi_ji_layout, R.id.jishen_layout}) {
            click(root, id);
            // Robolectric only queues started activities, so each intent is taken from the queue
            // and checked here.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
            assertTrue(opened.getStringExtra("mUrl"), opened.getStringExtra("mUrl").endsWith(page));
        }
        String caishen = text(row(root, R.id.caishen), R.id.caishen);
        click(root, R.id.compass_layout);
        // The compass screen is built from the intent the tap queued, so it gets the same extras
        // the app passed.
        Activity compass = Robolectric.buildActivity(CompassActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The caishen direction read from the almanac row reappears on the compass screen after
        // the "财神：" prefix.
        assertEquals("财神：" + caishen, text(compass.getWindow().getDecorView(), R.id.compass_caishen));
    }

    @Test
    public void hoursGridMarksTheCurrentPeriodAndShowsATappedOne() {
        View root = almanac(launchMain().get());
        View row = row(root, R.id.layout5_recyclerView);
        RecyclerView grid = row.findViewById(R.id.layout5_recyclerView);
        idle(300);
        assertEquals(12, grid.getAdapter().getItemCount());
        int hour = java.time.LocalTime.now().getHour();
        // split("") yields the twelve period names one character each; index (hour + 1) / 2 % 12
        // maps hour 0 to 子, hour 13 to 7 (未) and hour 23 to 12 % 12 = 0 (子).
        String[] names = "子丑寅卯辰巳午未申酉戌亥".split("");
        assertTrue(text(row, R.id.shichen_name), text(row, R.id.shichen_name).startsWith(names[(hour + 1) / 2 % 12] + "时"));

        // The sixth cell of the hours grid; its own title and time form the expected text.
        View cell = grid.getLayoutManager().findViewByPosition(5);
        cell.performClick();
        idle(100);
        // After a tap, shichen_name shows the tapped cell's title and time joined by one space.
        assertEquals(text(cell, R.id.title) + " " + text(cell, R.id.time), text(row, R.id.shichen_name));
        assertTrue(text(row, R.id.layout5_chongsha).startsWith("冲"));
    }

    @Test
    public void orientationSensorTurnsTheRowPointerAndTheCompassScreen() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // The sensor is registered before launch so that the app finds it when it asks the
        // SensorManager.
        shadowOf(sensors).addSensor(orientation);
        Activity main = launchMain().get();
        View root = almanac(main);
        assertNotNull(row(root, R.id.compass_pointer));
        // values[0] carries the azimuth; the event goes to every listener registered with the
        // shadow manager.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{90, 0, 0}).build());
        idle(200);
        // The angle is read from a static on the adapter's compass controller, not from a view.
        assertEquals(351.9f, AlmanacAdapter.CompassController.getCurrentAngle(), 0.01f);

        click(root, R.id.compass_layout);
        Activity compass = Robolectric.buildActivity(CompassActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{45, 0, 0}).build());
        // angle is private in CompassView, so reflection reads it; after an azimuth of 45 the view
        // must hold -45.
        java.lang.reflect.Field angle = CompassView.class.getDeclaredField("angle");
        angle.setAccessible(true);
        assertEquals(-45f, angle.getFloat(compass.findViewById(R.id.compass_view)), 0.01f);
    }

    @Test
    public void configToolsAndArticlesFillTheirRowsAndOpenPages() {
        Activity main = launchMain().get();
        View root = almanac(main);
        View tools = row(root, R.id.gridView);
        assertEquals("黄历工具", text(tools, R.id.layout3_title));
        android.widget.GridView grid = tools.findViewById(R.id.gridView);
        // The tools grid shows three entries from the config answer; the second one opens the
        // solar-term page.
        assertEquals(3, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).performClick();
        assertEquals("https://m.almanac.example/tools/24jieqi/index.html", shadowOf(main).getNextStartedActivity().getStringExtra("mUrl"));
        // The configured DEFAULT_URL must be stored in ConfigUtil by this point.
        assertEquals("https://m.calendar.example/news/index.html", ConfigUtil.getString("DEFAULT_URL"));

        View articles = row(root, R.id.recyclerView);
        RecyclerView list = articles.findViewById(R.id.recyclerView);
        idle(300);
        assertTrue(list.getAdapter().getItemCount() > 1);
        // The click goes to the item's root view, where the article's click handling is expected.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.root).performClick();
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), read.getComponent().getClassName());
        // The extras are checked as one string, so typeid=69 may sit in any extra.
        assertTrue(String.valueOf(read.getExtras()), String.valueOf(read.getExtras()).contains("typeid=69"));

        // Its view made again (detached, attached), the tab still has the tools row and follows the picked day.
        AlmanacFragment almanac = fragment(((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager(), AlmanacFragment.class);
        // commitNow runs detach and attach at once, so requireView below sees the rebuilt view.
        almanac.getParentFragmentManager().beginTransaction().detach(almanac).commitNow();
        almanac.getParentFragmentManager().beginTransaction().attach(almanac).commitNow();
        idle(500);
        assertEquals("黄历工具", text(row(almanac.requireView(), R.id.gridView), R.id.layout3_title));
        // A CalendarHolder posted on the default EventBus switches the shown day; 2024-02-10 must
        // appear as "2024.02.10".
        EventBus.getDefault().post(new CalendarHolder(new com.haibin.calendarview.Calendar(2024, 2, 10)));
        idle(1500);
        assertEquals("2024.02.10", text(almanac.requireView(), R.id.tv_month_day));
    }
}

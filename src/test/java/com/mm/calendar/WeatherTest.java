/*
 * Tests the weather tab of MainActivity2 and the standalone WeatherActivity, against the base
 * class's server: hot cities, a located city, city search, pull to refresh and the route to the
 * screen. Before each test, freshProcess clears the cache keys and the WeatherManager singleton,
 * because both outlive one launch and would otherwise carry a city from one test into the next.
 * The helpers open tab 2 and drive the city picker, whose hot-city positions 0 to 4 give 北京, 上海,
 * 杭州, 广州 and 南京 in these tests. Several tests relaunch within one test after nulling only the
 * in-memory city, so the new start must recover the city from the cache.
 */
package com.mm.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.mm.calendar.activity.MainActivity;
import com.mm.calendar.activity.MainActivity2;
import com.mm.common.util.CacheManager;
import com.mm.weather.WeatherActivity;
import com.mm.weather.WeatherManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The weather tab: the city's weather, city choice, refresh, the standalone screen. */
public class WeatherTest extends AppTestBase {

    /** A new process: no city in memory, nothing cached (the host's location client gives no fix). */
    @Before
    public void freshProcess() {
        CacheManager cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        // Clearing these three keys and the manager's city and cache makes the tab start empty,
        // which the first test asserts as an empty name and invisible content.
        for (String key : new String[]{"weather", "IpBean", "weather_warning"}) cache.remove(key);
        WeatherManager.getInstance().setCityName(null);
        WeatherManager.getInstance().clearCache();
    }

    /**
     * Tab 2 is the weather tab, and weather_layout is its page.
     */
    private static View weatherTab(MainActivity2 main) {
        tab(main, 2);
        return main.findViewById(R.id.weather_layout);
    }

    /** Taps the city name, then the hot city at this grid position. */
    private static void pickHotCity(View page, int position) {
        page.findViewById(R.id.cityname_container).performClick();
        // The wait lets the picker with its hot-city grid show before a cell is looked up.
        idle(500);
        AdapterView<?> grid = page.findViewById(R.id.citySelect);
        // The grid's cells are all laid out, so getChildAt(position) is the tapped cell, and the
        // position also serves as its id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Three seconds let the chosen city's weather fetch finish and bind.
        idle(3000);
    }

    @Test
    public void hotCityShowsItsWeatherAlsoAtTheNextStart() {
        View page = weatherTab(launchMain().get());
        assertEquals("", text(page, R.id.cityName));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.contentContainer).getVisibility());
        pickHotCity(page, 0);
        assertEquals("北京", text(page, R.id.cityName));
        // The patterns accept readings such as -3 for the temperature, 5°/-2° for the fourth day's
        // range and 35ug/m³ for PM2.5.
        assertTrue(text(page, R.id.curTempureture).matches("-?\\d+"));
        assertTrue(text(page, R.id.day1).startsWith("周"));
        assertTrue(text(page, R.id.day4Region).matches("-?\\d+°/-?\\d+°"));
        assertTrue(text(page, R.id.air).matches("空气 \\S+"));
        assertTrue(text(page, R.id.pm25data).matches("\\d+ug/m³"));
        assertTrue(text(page, R.id.clothIndex).length() > 0);
        ViewGroup animations = page.findViewById(R.id.weatherAnimationContainer);
        // One animation view after the first city is the baseline for the loop below.
        assertEquals(1, animations.getChildCount());
        // another city's weather replaces the animation, never stacks a second one over it
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            pickHotCity(page, i);
            assertTrue(animations.getChildCount() <= 1);
        }

        // Only the in-memory city is cleared, not the cache, so the relaunch must read 北京 back
        // from what the pick saved.
        WeatherManager.getInstance().setCityName(null);
        View again = weatherTab(launchMain().get());
        assertEquals("北京", text(again, R.id.cityName));
    }

    @Test
    public void locatedCityIsShownAtTheNextStartAndRelocateReturnsToIt() {
        MainActivity2 main = launchMain().get();
        // the fix the location client would hand MainActivity on a device
        AMapLocation fix = new AMapLocation("gps");
        // Error code 0 marks a successful fix.
        fix.setErrorCode(0);
        fix.setProvince("浙江省");
        fix.setCity("杭州市");
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Every MainActivity fragment gets the same fix, whichever one is attached.
            if (f instanceof MainActivity) ((MainActivity) f).onLocationChanged(fix);
        }
        idle(2000);

        WeatherManager.getInstance().setCityName(null);
        View page = weatherTab(launchMain().get());
        // The located 杭州市 is shown as 杭州 after the relaunch.
        assertEquals("杭州", text(page, R.id.cityName));
        pickHotCity(page, 1);
        assertEquals("上海", text(page, R.id.cityName));
        page.findViewById(R.id.cityname_container).performClick();
        idle(500);
        page.findViewById(R.id.locate_city).performClick();
        // The weather type reads -1 straight after the tap, before the wait lets the fetch for the
        // located city finish.
        assertEquals(-1, WeatherManager.getInstance().getWeatherType());
        idle(3000);
        assertEquals("杭州", text(page, R.id.cityName));
    }

    @Test
    public void searchPicksAShippedCityOrTellsWhatItCannotFind() {
        View page = weatherTab(launchMain().get());
        page.findViewById(R.id.cityname_container).performClick();
        idle(500);
        page.findViewById(R.id.search_city_text).performClick();
        EditText input = page.findViewById(R.id.input);
        ListView results = page.findViewById(R.id.searchresult);
        input.setText("xyz");
        // The first result row of the adapter carries the not-found text for xyz.
        assertEquals("没有找到该城市", ((TextView) results.getAdapter().getView(0, null, results)).getText().toString());
        // keys typed reach the input, one press of delete takes one character, one of back hides the keyboard
        input.setSelection(3);
        idle(100);
        for (int key : new int[]{KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_BACK}) {
            page.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            page.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("xy", input.getText().toString());
        assertFalse(shadowOf(input.getContext().getSystemService(InputMethodManager.class)).isSoftInputVisible());
        idle(500);
        // After back hides the keyboard, the search box itself is hidden as well.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.search_city_container).getVisibility());
        page.findViewById(R.id.search_city_text).performClick();
        // The pinyin haerbin must match 哈尔滨 as the first result row.
        input.setText("haerbin");
        idle(200);
        results.performItemClick(results.getChildAt(0), 0, 0);
        idle(3000);
        assertEquals("哈尔滨", text(page, R.id.cityName));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.search_city_container).getVisibility());

        // A located city outside the shipped list is unknown to the weather service: the page keeps 哈尔滨
        WeatherManager.getInstance().queryWeather("嘉兴");
        idle(3000);
        assertTrue(ShadowToast.showedToast("嘉兴天气查询失败"));
        assertEquals("哈尔滨", text(page, R.id.cityName));
        assertEquals(View.VISIBLE, page.findViewById(R.id.contentContainer).getVisibility());
    }

    private static void pull(View scroll) {
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and its y, all at x 100 and the same time t: down at 10, moves to
        // 60 and 400, up at 400, a 390 px downward pull.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }

    @Test
    public void pullRefreshesTheCityAndAFailedFetchKeepsThePage() {
        View page = weatherTab(launchMain().get());
        pickHotCity(page, 2);
        TextView temperature = page.findViewById(R.id.curTempureture);
        // Clearing the temperature means a number after the pull can come only from a new bind.
        temperature.setText("");
        View scroll = page.findViewById(R.id.scroll_view);
        pull(scroll);
        idle(3000);
        assertTrue(temperature.getText().toString().matches("-?\\d+"));
        // The scroll view must snap back to the top once refreshing ends.
        assertEquals(0, scroll.getScrollY());

        // With the server stopped, the next fetch fails and the page must keep 杭州.
        server.stop();
        pull(scroll);
        idle(3000);
        assertTrue(ShadowToast.showedToast("杭州天气查询失败"));
        assertEquals(0, scroll.getScrollY());
        assertEquals("杭州", text(page, R.id.cityName));
    }

    @Test
    public void weatherActivityRouteStartsTheScreenWithItsData() {
        View page = weatherTab(launchMain().get());
        pickHotCity(page, 3);
        // With no context given, the router starts the screen from the application, whose shadow
        // records the intent.
        ARouter.getInstance().build("/weather/weather_activity").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        intent.putExtra("weatherData", WeatherManager.getInstance().getWeatherInfo());
        // With the cache entry gone, the screen below can show 广州 only from the intent's
        // weatherData extra.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).remove("weather");
        ActivityController<WeatherActivity> screen = Robolectric.buildActivity(WeatherActivity.class, intent).setup();
        idle(1000);
        assertEquals("广州", text(screen.get().findViewById(R.id.weather_layout), R.id.cityName));

        // started without data it shows the last weather; once closed, its page stops listening and the tab still follows the city choice
        WeatherActivity plain = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        idle(1000);
        assertEquals("广州", text(plain.findViewById(R.id.weather_layout), R.id.cityName));
        // The private listeners list is read by reflection; comparing its size across the screen's
        // destroy shows exactly one listener removed.
        int listening = ((List<?>) ReflectionHelpers.getField(WeatherManager.getInstance(), "listeners")).size();
        screen.pause().stop().destroy();
        assertEquals(listening - 1, ((List<?>) ReflectionHelpers.getField(WeatherManager.getInstance(), "listeners")).size());
        // After the screen is gone, the tab must still follow a new pick, here 南京.
        pickHotCity(page, 4);
        assertEquals("南京", text(page, R.id.cityName));
    }
}

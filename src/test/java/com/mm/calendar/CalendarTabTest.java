package com.mm.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.mm.calendar.SingleClickKt.setLastClickTime;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.CalendarView;
import com.mm.calendar.activity.BrowserActivity;
import com.mm.calendar.activity.MainActivity2;
import com.mm.calendar.adapter.AdGridAdapter;
import com.mm.calendar.adapter.NativeNewsGridAdapter;
import com.mm.calendar.fragment.HomeCalendarFragment;
import com.mm.calendar.fragment.NewsFragment;
import com.mm.calendar.shareutils.IUserSave;
import com.mm.calendar.view.CalendarPickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

/** Tab 0: month grid, day panel, festivals, date navigation, home sections, login, news feed, games. */
public class CalendarTabTest extends AppTestBase {
    private MainActivity2 main;
    private View home;

    private void start() {
        main = launchMain().get();
        home = fragment(main.getSupportFragmentManager(), HomeCalendarFragment.class).requireView();
    }

    private void tap(int id) {
        home.findViewById(id).performClick();
        idle(1500);
    }

    /** The URL of the last BrowserActivity the main screen started (null if none), emptying the queue. */
    private String opened() {
        String url = null;
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && BrowserActivity.class.getName().equals(i.getComponent().getClassName())) url = i.getStringExtra("mUrl");
        }
        return url;
    }

    /** Opens the date picker from the date text, turns its wheels to the day and confirms. */
    private void pickDate(int y, int m, int d) {
        setLastClickTime(home.findViewById(R.id.tv_month_day), 0); // the user waits between two picks
        tap(R.id.tv_month_day);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof CalendarPickerDialog && picker.isShowing());
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup row = (ViewGroup) root.getChildAt(0);
        ((NumberPicker) row.getChildAt(0)).setValue(y);
        ((NumberPicker) row.getChildAt(1)).setValue(m);
        ((NumberPicker) row.getChildAt(2)).setValue(d);
        ((Button) root.getChildAt(1)).performClick();
        idle(2000);
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A date picked in the picker shows its month's marks and the day's panel; back to today. */
    @Test
    public void pickedDayShowsMonthMarksAndDayPanelThenBackToToday() {
        start();
        pickDate(2026, 1, 4);
        CalendarView calendar = home.findViewById(R.id.calendarView);
        assertEquals("2026.01.04", text(home, R.id.tv_month_day));
        assertEquals("班", calendar.getSelectedCalendar().getScheme());
        assertEquals("十六", calendar.getSelectedCalendar().getLunar());
        assertEquals(View.VISIBLE, home.findViewById(R.id.holiday_tip).getVisibility());
        assertEquals("冬月十六", text(home, R.id.today));
        assertEquals("乙巳蛇年 戊子月 戊寅日", text(home, R.id.today_lunar));
        assertEquals("第1周　星期日", text(home, R.id.week));
        assertTrue(text(home, R.id.yi).length() > 0);
        // 2026-01-04 has no festival: the panel names the next one, 小寒 on the 5th.
        assertEquals("小寒", text(home, R.id.SolarTerm));
        assertEquals("1天后", text(home, R.id.todayTip2));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fl_current).getVisibility());

        tap(R.id.fl_current);
        LocalDate today = LocalDate.now();
        assertEquals(String.format("%d.%02d.%02d", today.getYear(), today.getMonthValue(), today.getDayOfMonth()),
                text(home, R.id.tv_month_day));
        assertEquals(View.GONE, home.findViewById(R.id.fl_current).getVisibility());
    }

    /** Festival, solar-term and 数九 labels open their pages; a second tap on a festival day opens it. */
    @Test
    public void festivalTermAndJiuLabelsOpenTheirPages() {
        start();
        pickDate(2026, 1, 4);
        opened();
        tap(R.id.SolarTerm_layout);
        String term = opened();
        assertTrue(term, term.startsWith("https://m.almanac.example/tools/24jieqi/index.html?id=") && !term.endsWith("null"));
        tap(R.id.layout_jiu);
        assertEquals("https://m.almanac.example/tools/article/shujiu.html", opened());

        pickDate(2026, 2, 17);
        assertEquals("春节", text(home, R.id.TraditionFestival));
        tap(R.id.TraditionFestival);
        assertEquals("https://m.almanac.example/tools/jieri/index.html?month=1&day=1&datetype=2&title=春节", opened());
        pickDate(2026, 2, 17);
        assertEquals("https://m.almanac.example/tools/jieri/index.html?month=1&day=1&datetype=2&title=春节", opened());
    }

    /** Scrolling down pins the channel tabs and loads the first channel; 回日历 and a tab-0 re-tap scroll back, go_toutiao to the news. */
    @Test
    public void scrollingToTheNewsLoadsTheFirstChannelAndButtonsScrollBack() {
        start();
        ViewGroup scroller = home.findViewById(R.id.scrollerLayout);
        scroller.scrollTo(0, 100000);
        idle(500);
        assertEquals("回日历", text(home, R.id.go_calendar));
        assertEquals(View.GONE, home.findViewById(R.id.go_toutiao).getVisibility());
        assertEquals("https://cpu.example.com/feed/BAIDU_APP_ID?channel=1022", loaded(channel(0)));
        // The secure feed page loads no insecure scripts or frames.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((android.webkit.WebView) channel(0).getWebView().getView()).getSettings().getMixedContentMode());

        tap(R.id.go_calendar);
        assertEquals(home.findViewById(R.id.calendarView).getTop(), scroller.getScrollY());
        assertEquals(View.GONE, home.findViewById(R.id.go_calendar).getVisibility());
        tap(R.id.go_toutiao);
        assertEquals(home.findViewById(R.id.toutiao_layout).getTop(), scroller.getScrollY());
        assertEquals(View.VISIBLE, home.findViewById(R.id.go_calendar).getVisibility());
        tab(main, 0);
        assertEquals(home.findViewById(R.id.calendarView).getTop(), scroller.getScrollY());
    }

    /** A swipe to the right on the month grid turns to the month before and leaves the app's pages as they are. */
    @Test
    public void swipeOnTheGridTurnsTheMonthAndStaysOnThePage() {
        start();
        ViewPager pages = main.findViewById(R.id.vp);
        int page = pages.getCurrentItem();
        CalendarView calendar = home.findViewById(R.id.calendarView);
        int[] at = new int[2];
        calendar.getChildAt(1).getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, at[0] + 20 + i * 25, at[1] + 60, 0));
        }
        idle(1000);
        assertEquals(LocalDate.now().minusMonths(1).getMonthValue(), calendar.getSelectedCalendar().getMonth());
        assertEquals(page, pages.getCurrentItem());
    }

    private NewsFragment channel(int i) {
        ViewPager pager = home.findViewById(R.id.viewPager);
        return (NewsFragment) ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** What the channel's X5 WebView (a system WebView underneath, under the host) was asked to load. */
    private static String loaded(NewsFragment f) {
        assertNotNull(f.getWebView());
        return shadowOf((android.webkit.WebView) f.getWebView().getView()).getLastLoadedUrl();
    }

    /** A tap on a channel tab, or a swipe to its page, loads that channel's feed page in its own page. */
    @Test
    public void channelTabOrSwipeLoadsItsFeed() {
        start();
        TabLayout tabs = home.findViewById(R.id.tab_channel);
        assertEquals(6, tabs.getTabCount());
        assertEquals("娱乐", tabs.getTabAt(1).getText().toString());
        assertNull(loaded(channel(1)));
        tabs.getTabAt(1).view.performClick();
        idle(500);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("https://cpu.example.com/feed/BAIDU_APP_ID?channel=1001", loaded(channel(1)));
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(2);
        idle(500);
        assertEquals("https://cpu.example.com/feed/BAIDU_APP_ID?channel=1002", loaded(channel(2)));
    }

    /** The ad tiles from ggg and the tool section from fx; their taps open the links. */
    @Test
    public void adTilesAndToolSectionOpenTheirLinks() {
        start();
        GridView ads = home.findViewById(R.id.gridView_ad);
        assertEquals(4, ads.getAdapter().getCount());
        opened();
        ads.getAdapter().getView(2, null, ads).performClick();
        assertEquals("https://m.calendar.example/tools/xingzuo/index.html", opened());
        // A tile reused for an ad without a description shows no mark; no list means no tiles.
        View tile = ads.getAdapter().getView(0, null, ads);
        assertEquals("", text(ads.getAdapter().getView(1, tile, ads), R.id.mark));
        assertEquals(0, new AdGridAdapter(main, null, null).getCount());
        assertEquals(0, new NativeNewsGridAdapter(main, null, null).getCount());

        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_first2_root_view).getVisibility());
        assertEquals("实用工具", text(home, R.id.layout2_title));
        assertEquals("每日更新", text(home, R.id.ad_tv));
        assertEquals("历史今天", text(home, R.id.native_ad1_title));
        assertEquals("周公解梦", text(home, R.id.native_ad2_title));
        tap(R.id.native_ad2_layout);
        assertEquals("https://m.almanac.example/tools/jiemeng/index.html", opened());
        GridView tools = home.findViewById(R.id.gridView);
        assertEquals(2, tools.getAdapter().getCount());
        tools.getAdapter().getView(0, null, tools).performClick();
        assertEquals("https://m.almanac.example/tools/xingming/index.html", opened());
        // Entry 11 (display 0) keeps the fortune card.
        assertEquals(View.VISIBLE, home.findViewById(R.id.yunshi_laout).getVisibility());
    }

    /** Signed out, the fortune card invites; the login button signs in through WeChat and wxreg; the card then fills for the birth info. */
    @Test
    public void loginButtonSignsInAndFortuneCardFills() throws Exception {
        String token = get(server.url() + "/api/wnl/wxreg?openid=home-user&nickname=x").replaceAll(".*\"token\":\"([0-9a-f]+)\".*", "$1");
        get(server.url() + "/api/wnl/setuserinfo?token=" + token + "&n=%E6%9D%8E%E5%9B%9B&y=1990&m=5&d=20&s=%E7%94%B7");
        System.setProperty("wx.openid", "home-user");
        System.setProperty("wx.nickname", "小李");
        try {
            start();
            assertEquals(View.VISIBLE, home.findViewById(R.id.bt_login).getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.yunshi_add).getVisibility());
            assertEquals("欢迎您，第36100376位有缘人", text(home, R.id.yunshi_tv1));
            assertEquals("您的运势有变化，请点击查看", text(home, R.id.yunshi_tv2));
            tap(R.id.bt_login);
            idle(3000);
            assertTrue(ShadowToast.showedToast("登录成功"));
            assertEquals(token, IUserSave.getToken(main));
            assertEquals("小李", IUserSave.getUser(main).getData().getNickname());
            assertEquals(View.GONE, home.findViewById(R.id.bt_login).getVisibility());
            assertEquals("李四 今日运势", text(home, R.id.yunshi_title));
            assertEquals(View.VISIBLE, home.findViewById(R.id.yunshi_circle_layout).getVisibility());
            assertTrue(text(home, R.id.yunshi_tv2).contains("最佳"));
        } finally {
            System.clearProperty("wx.openid");
            System.clearProperty("wx.nickname");
        }
    }

    /** A month answer that fails shows the error and leaves the month unmarked. */
    @Test
    public void failedMonthAnswerShowsTheError() {
        start();
        System.setProperty("api.host", "http://127.0.0.1:1");
        pickDate(2026, 10, 2);
        assertEquals("2026.10.02", text(home, R.id.tv_month_day));
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertNull(((CalendarView) home.findViewById(R.id.calendarView)).getSelectedCalendar().getScheme());
        assertEquals(View.GONE, home.findViewById(R.id.holiday_tip).getVisibility());
    }

    /** A sign-in the backend refuses is reported and stores no token. */
    @Test
    public void refusedLoginStoresNoToken() {
        System.setProperty("wx.openid", "");
        try {
            start();
            tap(R.id.bt_login);
            idle(2000);
            assertEquals("缺少登录身份", ShadowToast.getTextOfLatestToast());
            assertTrue(!ShadowToast.showedToast("登录成功"));
            assertNull(IUserSave.getToken(main));
            assertEquals(View.VISIBLE, home.findViewById(R.id.bt_login).getVisibility());
        } finally {
            System.clearProperty("wx.openid");
        }
    }

    /** The game list reaches the strip above the calendar. */
    @Test
    public void miniGameStripFills() {
        start();
        RecyclerView strip = home.findViewById(R.id.head_list);
        assertNotNull(strip.getAdapter());
        assertEquals(4, strip.getAdapter().getItemCount());
    }
}

/*
 * Drives the fortune tab of the main screen under Robolectric: the signed-out sample, sign-in from
 * the tab's own button, the birth form, the four pager pages and the three lamps. Each test first
 * launches the app into the field main, and page, fortune and started all read from that activity.
 * saveBirth fills YunshiSetActivity from the intent that sign-in returns, picks the date in the
 * latest dialog's wheels and saves. The pages are then compared with the JSON the local server
 * answers for the same birth query. Sign-out and profile refresh are driven by EventBus posts.
 */
package com.mm.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.calendar.activity.BrowserActivity;
import com.mm.calendar.activity.MainActivity2;
import com.mm.calendar.activity.YunshiSetActivity;
import com.mm.calendar.bean.WxgetBean;
import com.mm.calendar.event.EmptyHolder;
import com.mm.calendar.event.PlaceholderHolder;
import com.mm.calendar.shareutils.IUserSave;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Tab 3, the fortune: the signed-out sample, sign-in, the birth form, the four periods and the lamps. */
public class FortuneTest extends AppTestBase {
    /**
     * Set by each test before any helper runs; every helper reads views or started intents of this
     * activity.
     */
    private MainActivity2 main;

    /** The fortune pages (today, week, month, year) in the tab's pager. */
    private ViewGroup page(int i) {
        // Index 0 to 3 are today, week, month and year; the casts require vp_content to be a
        // ViewPager backed by a FragmentStatePagerAdapter.
        ViewGroup pager = main.findViewById(R.id.vp_content);
        androidx.fragment.app.Fragment f = (androidx.fragment.app.Fragment) ((androidx.fragment.app.FragmentStatePagerAdapter)
                ((androidx.viewpager.widget.ViewPager) pager).getAdapter()).getItem(i);
        // Fragment.getView answers null while the fragment has no view, so a page must have been
        // created before its views are read.
        return (ViewGroup) f.getView();
    }

    /** The next screen the app started, past the runtime permission requests. */
    private Intent started() {
        Intent next;
        // Intents with no component are the runtime permission requests and are skipped; the loop
        // ends at the first intent that names a screen, or null once the queue is empty, which
        // assertNull relies on.
        do next = shadowOf(main).getNextStartedActivity();
        while (next != null && next.getComponent() == null);
        return next;
    }

    private View fortune() {
        // no_person_data only serves as a handle: its root view is the window's root, from which
        // the fortune header ids are found.
        return main.findViewById(R.id.no_person_data).getRootView();
    }

    /** Starts the app, opens tab 3 and signs in through its login button; returns the screen it opens. */
    private Intent signInFromFortuneTab() {
        main = launchMain().get();
        tab(main, 3);
        main.findViewById(R.id.no_person_data_bt).performClick();
        // The login button runs the whole WeChat sign-in chain; idle(3000) lets its requests
        // finish before the started screen is read.
        idle(3000);
        return started();
    }

    /** Fills and saves the birth form the intent opens. */
    private YunshiSetActivity saveBirth(Intent form, String name, int y, int m, int d, boolean female) {
        // Built with the intent sign-in produced, so the form sees the same extras the app gave
        // it.
        YunshiSetActivity set = Robolectric.buildActivity(YunshiSetActivity.class, form).setup().get();
        ((EditText) set.findViewById(R.id.name_et)).setText(name);
        // The switch is tapped only for a female birth; otherwise the form's default sex is kept.
        if (female) set.findViewById(R.id.switch_bt).performClick();
        set.findViewById(R.id.ys_set_bt2).performClick();
        // ys_set_bt2 has opened the date dialog; child 0 of its content holds the three
        // NumberPickers (year, month, day) and child 1 is its confirm button.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) picker.getChildAt(0);
        ((NumberPicker) wheels.getChildAt(0)).setValue(y);
        ((NumberPicker) wheels.getChildAt(1)).setValue(m);
        ((NumberPicker) wheels.getChildAt(2)).setValue(d);
        // Confirms the picked date into the form before save_bt is tapped.
        picker.getChildAt(1).performClick();
        set.findViewById(R.id.save_bt).performClick();
        // idle(4000) covers the save request and the profile sync after it; on success the form
        // finishes itself, which the tests check with isFinishing.
        idle(4000);
        return set;
    }

    /** What the backend stand-in answers for the fortune of this birth. */
    private JsonObject backendFortune(String query) throws Exception {
        // Calls the /api/wnl/xzsx path on the local server with the birth as query parameters and
        // keeps only the data object, whose today, week, month and year blocks the pages must
        // match.
        try (InputStream in = new URL(server.url() + "/api/wnl/xzsx?" + query).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        }
    }

    @Test
    public void signedOutShowsTheSampleAndItsButtonSignsInToTheBirthForm() {
        main = launchMain().get();
        tab(main, 3);
        View root = fortune();
        // The code's placeholder: 张三, born 1997-01-30, the sample scores, no lamps, and the login prompt.
        assertEquals("张三", text(root, R.id.name));
        assertEquals("1997年01月30日", text(root, R.id.name_date));
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_person_data).getVisibility());
        // The sample's 80 falls in the 80 to 89 band, so its label is 小吉, the same bands the next
        // test checks.
        assertEquals("80", text(page(0), R.id.zongheyunshi));
        assertEquals("小吉", text(page(0), R.id.zongheyunshi_icon));
        assertEquals("全年运势平稳，稳中求进。", text(page(3), R.id.summary));
        // The sample shows no lamps: the first lamp row is hidden.
        assertEquals(View.GONE, page(0).findViewById(R.id.deng_layout1).getVisibility());
        // The pencil is ignored while the sample shows.
        root.findViewById(R.id.pick).performClick();
        // The pencil started nothing but permission requests, if any, so started() runs dry and
        // answers null.
        assertNull(started());

        // The birth form saved while signed out is refused by the backend.
        YunshiSetActivity set = Robolectric.buildActivity(YunshiSetActivity.class).setup().get();
        ((EditText) set.findViewById(R.id.name_et)).setText("李四");
        // Only a name is set and no token exists yet; the refusal arrives as a toast after the
        // request.
        set.findViewById(R.id.save_bt).performClick();
        idle(1500);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // Login: WeChat → wxreg → token → profile sync (wxget) → no birth info yet → the birth form.
        root.findViewById(R.id.no_person_data_bt).performClick();
        idle(3000);
        assertTrue(IUserSave.getToken(main).length() > 0);
        // A non-empty token shows the sign-in succeeded; the synced profile's empty other.name
        // means no birth yet, which is why the birth form opens next.
        assertEquals("", IUserSave.getUser(main).getData().getOther().getName());
        assertEquals(YunshiSetActivity.class.getName(), started().getComponent().getClassName());
        // The header keeps the sample name until a birth is saved.
        assertEquals("张三", text(root, R.id.name));
    }

    @Test
    public void birthFormIsSavedAndTheFourPeriodsShowItsFortuneUntilSignOut() throws Exception {
        Intent form = signInFromFortuneTab();
        YunshiSetActivity set = Robolectric.buildActivity(YunshiSetActivity.class, form).setup().get();
        // Saving with an empty name is stopped by the form: the toast asks for a name and the
        // stored name stays empty.
        set.findViewById(R.id.save_bt).performClick();
        idle(500);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertEquals("", IUserSave.getUser(main).getData().getOther().getName());

        // 1990-05-20, female; the stored profile then holds name, gy, gm, gd and sex as
        // 李四|1990|5|20|女.
        set = saveBirth(form, "李四", 1990, 5, 20, true);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        WxgetBean.DataBean.OtherBean other = IUserSave.getUser(main).getData().getOther();
        assertEquals("李四|1990|5|20|女", other.getName() + "|" + other.getGy() + "|" + other.getGm() + "|" + other.getGd() + "|" + other.getSex());

        View root = fortune();
        assertEquals(View.GONE, root.findViewById(R.id.no_person_data).getVisibility());
        assertEquals("李四", text(root, R.id.name));
        // The header writes month and day in Chinese numerals: 5 and 20 become 五月 and 二十日.
        assertEquals("1990年五月二十日", text(root, R.id.name_date));
        // A 1990-05-20 birth falls in a year of the horse, so the zodiac text must end with 马年.
        assertTrue(text(root, R.id.sx_tv), text(root, R.id.sx_tv).endsWith("马年"));
        // The same birth as saved, with s and n URL-encoded as UTF-8.
        JsonObject expected = backendFortune("y=1990&m=5&d=20&s=" + URLEncoder.encode("女", "UTF-8") + "&n=" + URLEncoder.encode("李四", "UTF-8"));
        String[] periods = {"today", "week", "month"};
        // Pages 0 to 2 share one layout and the today, week and month blocks share one key set, so
        // one loop checks all three.
        for (int i = 0; i < 3; i++) {
            JsonObject p = expected.getAsJsonObject(periods[i]);
            int score = p.get("zongheyunshi").getAsInt();
            assertEquals(p.get("zongheyunshi").getAsString(), text(page(i), R.id.zongheyunshi));
            // The circle's percentage field is read by reflection and must equal the whole score.
            assertEquals(score, (int) ReflectionHelpers.getField(page(i).findViewById(R.id.circle), "percentage"));
            // Score bands: under 60 小凶, 60 to 69 低迷, 70 to 79 平淡, 80 to 89 小吉, 90 and up 大吉; a
            // score of 75 gives 平淡.
            assertEquals(score < 60 ? "小凶" : score < 70 ? "低迷" : score < 80 ? "平淡" : score < 90 ? "小吉" : "大吉",
                    text(page(i), R.id.zongheyunshi_icon));
            assertEquals(p.get("summary").getAsString(), text(page(i), R.id.summary));
            assertEquals(p.get("licaitouzi").getAsString(), text(page(i), R.id.pbar1_score));
            assertEquals(p.get("love").getAsString(), text(page(i), R.id.pbar4_str));
            // Colour and number are joined so that one assertion covers both views.
            assertEquals(p.get("color").getAsString() + p.get("number").getAsString(), text(page(i), R.id.yanse) + text(page(i), R.id.shuzi));
        }
        // The month page keeps the answer's direction; pages 0 and 1 take the almanac's.
        assertEquals(expected.getAsJsonObject("month").get("fangwei").getAsString(), text(page(2), R.id.fangwei));
        // The year block uses other keys: info for the summary, and jise, jishu and jifang for the
        // colour, number and direction views.
        JsonObject year = expected.getAsJsonObject("year");
        assertEquals(year.get("info").getAsString(), text(page(3), R.id.summary));
        assertEquals(year.get("jise").getAsString() + year.get("jishu").getAsString() + year.get("jifang").getAsString(),
                text(page(3), R.id.year_color_tx) + text(page(3), R.id.year_number_tx) + text(page(3), R.id.year_fangwei_tx));

        // Sign-out (the settings screen's logout event): the sample and the login prompt again.
        EventBus.getDefault().post(new PlaceholderHolder());
        idle(500);
        // PlaceholderHolder acts as the logout: afterwards no user is stored and the header shows
        // the sample and login prompt again.
        assertNull(IUserSave.getUser(main));
        assertEquals("张三", text(root, R.id.name));
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_person_data).getVisibility());
    }

    @Test
    public void lampsOpenTheirPagesAndShowTheProfilesLitLamps() {
        // Signs in and saves a male birth, so page 0 shows the three lamp rows.
        saveBirth(signInFromFortuneTab(), "王五", 1985, 10, 1, false);
        // Parallel arrays: index i pairs a lamp's page name with its layout and its button.
        String[] pages = {"zhaocaideng", "xuyuandeng", "pingandeng"};
        int[] lamps = {R.id.deng_layout1, R.id.deng_layout2, R.id.deng_layout3};
        int[] buttons = {R.id.deng_bt1, R.id.deng_bt2, R.id.deng_bt3};
        for (int i = 0; i < 3; i++) {
            View lamp = page(0).findViewById(lamps[i]);
            assertEquals(View.VISIBLE, lamp.getVisibility());
            // The backend's profile has no lamp lit.
            assertEquals("请灯", text(page(0), buttons[i]));
            // Each tap must open BrowserActivity with mUrl ending in /tools/light/<name>.html;
            // started() is read once per lamp, so each intent is checked in turn.
            lamp.performClick();
            idle(100);
            Intent open = started();
            assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
            assertTrue(open.getStringExtra("mUrl"), open.getStringExtra("mUrl").endsWith("/tools/light/" + pages[i] + ".html"));
        }
        // A profile with the 招财 lamp (tag 3) lit, synced and announced as the Me tab does.
        WxgetBean user = IUserSave.getUser(main);
        // Round-trips the stored user through Gson and gives only the first lamp entry with tag 3
        // and stoptime 0 a non-zero stoptime; the regex needs Gson to write those two string
        // fields in that order.
        String json = new Gson().toJson(user).replaceFirst("\\{\"tag\":\"3\",\"stoptime\":\"0\"\\}", "{\"tag\":\"3\",\"stoptime\":\"1900000000\"}");
        IUserSave.setUser(main, new Gson().fromJson(json, WxgetBean.class));
        // EmptyHolder makes the pages redraw their lamp buttons from the stored user.
        EventBus.getDefault().post(new EmptyHolder());
        idle(1000);
        // Page 1 is read here: its first button shows 添油 for the lit lamp and the other two keep
        // 请灯.
        assertEquals("添油|请灯|请灯", text(page(1), R.id.deng_bt1) + "|" + text(page(1), R.id.deng_bt2) + "|" + text(page(1), R.id.deng_bt3));
    }
}

/*
 * Drives the app's start in Robolectric through the base class's launchMain and startMain helpers:
 * the first start with its privacy dialog, later starts with the splash ad, the permission
 * prompts, location fixes, tab switching and the back button. The small helpers read
 * MainActivity2's pager and navigation bar, so assertions can tell the splash page, pager item 0,
 * from the tabs, item 1, and read the selected tab as an index from 0 to 4. answer plays the
 * user's part at a system permission prompt by feeding a result back into the activity. Several
 * tests launch twice, so the second start sees what the first one stored, such as the agreement
 * flag.
 */
package com.mm.calendar;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.mm.base.app.AppContextHolder;
import com.mm.calendar.activity.MainActivity;
import com.mm.calendar.activity.MainActivity2;
import com.mm.calendar.activity.SplashActivity2;
import com.mm.calendar.bean.WxgetBean;
import com.mm.calendar.fragment.AlmanacFragment;
import com.mm.calendar.model.FragmentViewModel;
import com.mm.calendar.shareutils.IUserSave;
import com.mm.common.bean.IpBean;
import com.mm.common.event.CityChangeEvent;
import com.mm.common.util.CacheManager;
import com.mm.common.util.ConfigUtil;
import com.mm.weather.WeatherFragment;
import com.mm.weather.WeatherManager;
import com.next.easynavigation.view.EasyNavigationBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** The start, from the launcher intent on. */
public class StartTest extends AppTestBase {

    /**
     * Pager item 0 holds the splash and item 1 the tabs; the tests expect 1 once the splash is
     * passed and 0 while the ad is up.
     */
    private static int page(MainActivity2 main) {
        return ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem();
    }

    /**
     * getCurSelect on this bar gives the selected tab, counted from 0.
     */
    private static EasyNavigationBar bar(MainActivity2 main) {
        return main.findViewById(R.id.navigationBar);
    }

    /** Answers the next system permission prompt, allowing or refusing all it asks; gives what it asked. */
    private static String[] answer(MainActivity2 main, boolean allow) {
        // Started activities come off a queue in order, so any non-permission activity started
        // before the prompt is consumed and skipped; if no prompt is queued, the loop reaches null
        // and the test fails with an exception.
        ShadowActivity.IntentForResult prompt;
        do prompt = shadowOf(main).getNextStartedActivityForResult();
        while (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(prompt.intent.getAction()));
        // The names are read from the prompt itself, so callers can assert which permissions the
        // app asked for.
        String[] names = prompt.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Granting in the application shadow makes later permission checks see the grant too, not
        // only the result callback.
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        int[] results = new int[names.length];
        // One result per asked name, all allowed or all refused; a partial answer is not possible
        // through this helper.
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The result intent carries the same two extras the platform's permission screen returns,
        // the asked names and their results, matched to the prompt's own intent.
        shadowOf(main).receiveResult(prompt.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        return names;
    }

    /** Launcher → SplashActivity2 → MainActivity2 → past the splash: five tabs, tab 0 with its data. */
    @Test
    public void coldStartReachesTheFiveTabsWithTheirData() {
        MainActivity2 main = launchMain().get();
        // A fresh start, after the privacy dialog, ends on the tab area rather than the splash
        // page.
        assertEquals(1, page(main));
        // The bar's last child is the row with one view per tab, so five children means five tabs.
        ViewGroup row = (ViewGroup) bar(main).getChildAt(bar(main).getChildCount() - 1);
        assertEquals(5, row.getChildCount());
        assertEquals(0, bar(main).getCurSelect());
        // Child 1 of each tab view is its label; the fifth label is compared as text.
        assertEquals("我的", ((TextView) ((ViewGroup) row.getChildAt(4)).getChildAt(1)).getText().toString());
        // A non-empty yi text shows tab 0 got its data bound, not only its layout inflated.
        assertTrue(text(main.getWindow().getDecorView(), R.id.yi).length() > 0);
    }

    /** Agreeing is remembered; the next start shows the splash ad instead, which leaves when dismissed. */
    @Test
    public void agreementIsRememberedAndTheNextStartShowsTheSplashAd() {
        launchMain();
        // The first launch stores the agreement under this key; the false default makes a missing
        // key read as not agreed.
        assertTrue(ConfigUtil.getBoolean("PrivacyAgreement", false));
        // The second start finds the stored flag, so no privacy dialog appears and the pager stays
        // on the ad page.
        MainActivity2 main = startMain().get();
        assertNull(dialogWith(R.id.confirm_bt));
        assertEquals(0, page(main));
        ViewGroup ad = main.findViewById(R.id.splash_container);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertTrue(ad.getChildCount() > 0);
        // Advancing 5000 ms lets the ad's own timing run out, after which the pager moves to the
        // tabs without any tap.
        idle(5000);
        assertEquals(1, page(main));
    }

    /** The skip button leaves the splash ad at once. */
    @Test
    public void skipLeavesTheSplashAd() {
        // This first launch only stores the agreement, so that the next start shows the ad with
        // its skip button.
        launchMain();
        MainActivity2 main = startMain().get();
        assertEquals(0, page(main));
        main.findViewById(R.id.start_skip_count_down).performClick();
        assertEquals(1, page(main));
    }

    /** Declining closes the app and stores nothing, so the dialog comes again. */
    @Test
    public void decliningThePrivacyAgreementClosesTheApp() {
        // No launch comes first, so nothing is stored and the start must show the privacy dialog.
        MainActivity2 main = startMain().get();
        // The cancel button is what identifies the privacy dialog among showing dialogs.
        Dialog privacy = dialogWith(R.id.cancel_bt);
        assertNotNull(privacy);
        privacy.findViewById(R.id.cancel_bt).performClick();
        assertFalse(privacy.isShowing());
        assertTrue(main.isFinishing());
        assertFalse(ConfigUtil.getBoolean("PrivacyAgreement", false));
    }

    /** App's start work: the context holder and the module init. */
    @Test
    public void appStartsItsModules() {
        // Robolectric creates the manifest's application before the test runs, so App's start work
        // has already happened here.
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals(app, AppContextHolder.getContext());
        // A log line under the tag calendar starting with this text is the evidence that the
        // module init ran during App's creation.
        assertTrue(ShadowLog.getLogsForTag("calendar").stream()
                .anyMatch(l -> l.msg.startsWith("WeatherModuleInit组件初始化完成")));
    }

    /** The delayed location prompt, allowed, the prefetch, and a location fix whose city the weather tab then shows. */
    @Test
    public void locationFixFetchesTheCitysWeatherAfterThePrefetch() {
        // With phone state granted before launch, the only permission prompt answer can find is
        // the location one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE); // the almanac's prompt, allowed
        MainActivity2 main = launchMain().get();
        // Exactly one name is expected: the location prompt asks for fine location alone.
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION}, answer(main, true));
        // The provider is scoped to MainActivity2, so it returns the same instance anything else
        // gets from that activity.
        FragmentViewModel model = new ViewModelProvider(main).get(FragmentViewModel.class);
        assertNotNull(model.getRiLiAdLD().getValue());
        assertFalse(model.getGetNewsLD().getValue().isEmpty());

        // MainActivity here is a fragment inside MainActivity2, and it is the one that takes
        // location callbacks.
        MainActivity tabs = fragment(main.getSupportFragmentManager(), MainActivity.class);
        AMapLocation failed = new AMapLocation("");
        // A non-zero error code marks the fix as failed, and the cache must stay without an IpBean
        // entry after it.
        failed.setErrorCode(12);
        tabs.onLocationChanged(failed);
        CacheManager cache = CacheManager.get(main);
        assertNull(cache.getAsObject("IpBean"));

        // Only province and city are set; the test expects this to count as a successful fix.
        AMapLocation fix = new AMapLocation("");
        fix.setProvince("北京市");
        fix.setCity("北京市");
        tabs.onLocationChanged(fix);
        // Two seconds let the city's weather fetch complete and save the located city.
        idle(2000);
        // The cache keeps the raw city 北京市, while the weather tab below shows 北京 with the trailing
        // 市 dropped.
        assertEquals("北京市", ((IpBean.Bean) cache.getAsObject("IpBean")).getCity());
        tab(main, 2);
        assertEquals("北京", text(main.findViewById(R.id.weather_layout), R.id.cityName));
    }

    /** A first refusal of PermissionX's storage prompt brings its explanation. */
    @Test
    public void refusingStorageShowsPermissionXsExplanation() {
        App app = (App) RuntimeEnvironment.getApplication();
        // With these two granted, the storage prompt is the first one answer finds.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, READ_PHONE_STATE);
        PermissionInfo storage = new PermissionInfo(); // the platform's, which the host lacks
        storage.name = WRITE_EXTERNAL_STORAGE;
        shadowOf(app.getPackageManager()).addPermissionInfo(storage);
        // A true rationale flag after the refusal marks a first refusal rather than
        // never-ask-again, which is the case expected to bring PermissionX's explanation dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        MainActivity2 main = launchMain().get();
        answer(main, false);
        // The explanation dialog is found by its message view, and only the message's ending is
        // checked.
        assertTrue(text(dialogWith(R.id.messageText).getWindow().getDecorView(), R.id.messageText).endsWith("请开启以下权限！"));
    }

    /** Tabs by tap, by the EventBus strings and by CityChangeEvent (the almanac of that day). */
    @Test
    public void tabsSwitchByTapAndByEvents() {
        MainActivity2 main = launchMain().get();
        tab(main, 2);
        assertEquals(2, bar(main).getCurSelect());
        assertTrue(fragment(main.getSupportFragmentManager(), WeatherFragment.class).isVisible());
        // Events and expected tabs pair by index: SwitchToFragment4 gives tab 3, SwitchToCalendar
        // tab 0, SwitchToFragment2 tab 1.
        String[] events = {"SwitchToFragment4", "SwitchToCalendar", "SwitchToFragment2"};
        int[] tabs = {3, 0, 1};
        for (int i = 0; i < events.length; i++) {
            EventBus.getDefault().post(events[i]);
            // The pause lets any delivery queued on the main thread run before the bar is read.
            idle(500);
            assertEquals(tabs[i], bar(main).getCurSelect());
        }
        // Starting from tab 0 shows the event itself moves the bar to tab 1.
        tab(main, 0);
        // With month 2 read as February, the tenth of February 2024 is lunar new year's day, which
        // is why the almanac must show 正月初一; a zero-based March would not give it.
        EventBus.getDefault().post(new CityChangeEvent(2024, 2, 10));
        idle(1500);
        assertEquals(1, bar(main).getCurSelect());
        AlmanacFragment almanac = fragment(main.getSupportFragmentManager(), AlmanacFragment.class);
        assertTrue(almanac.isVisible());
        assertEquals("农历正月初一", text(almanac.getView(), R.id.lunar));
    }

    /** Back on the weather tab closes its open tip and returns to tab 0; there the exit dialog: stay, then leave. */
    @Test
    public void backReturnsToTabZeroThenAsksBeforeLeaving() {
        MainActivity2 main = launchMain().get();
        tab(main, 2);
        // Querying a city directly fills the weather page so its car_layout has something to open.
        WeatherManager.getInstance().queryWeather("北京");
        idle(1500);
        fragment(main.getSupportFragmentManager(), WeatherFragment.class).getView().findViewById(R.id.car_layout).performClick();
        // The tip is the newest popup the application shadow recorded.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        // The first back only closes the tip and switches to tab 0; the activity stays.
        main.onBackPressed();
        idle(500);
        assertFalse(tip.isShowing());
        assertEquals(0, bar(main).getCurSelect());
        assertFalse(main.isFinishing());

        // On tab 0 back brings the exit dialog, found by its ok button.
        main.onBackPressed();
        Dialog exit = dialogWith(R.id.ok);
        assertNotNull(exit);
        // The close button dismisses the dialog and keeps the activity.
        exit.findViewById(R.id.close).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        // A third back opens a fresh exit dialog, so it is looked up again rather than reusing
        // exit.
        main.onBackPressed();
        dialogWith(R.id.ok).findViewById(R.id.ok).performClick();
        assertTrue(main.isFinishing());
    }

    /** Back on the splash page is ignored; a user signed in today leaves without the dialog. */
    @Test
    public void backIsIgnoredOnTheSplashAndLeavesAtOnceWhenSignedIn() {
        MainActivity2 main = launchMain().get();
        // A stored user whose issigned is 1 counts as signed in today, so back on tab 0 finishes
        // at once without the exit dialog.
        IUserSave.setUser(main, new Gson().fromJson("{\"data\":{\"issigned\":\"1\"}}", WxgetBean.class));
        main.onBackPressed();
        assertNull(dialogWith(R.id.ok));
        assertTrue(main.isFinishing());

        // The agreement is already stored, so this second start stays on the splash page 0.
        MainActivity2 splash = startMain().get();
        splash.onBackPressed();
        assertEquals(0, page(splash));
        assertFalse(splash.isFinishing());
    }
}

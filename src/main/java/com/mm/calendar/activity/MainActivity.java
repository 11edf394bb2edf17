/*
 * Hosts the app's five bottom tabs and routes outside signals to them. lazyInit finds the
 * navigation bar, takes a FragmentViewModel scoped to the hosting activity, registers for
 * EventBus, starts location, builds the tab fragments and requests weather for any cached city;
 * initUpdate later asks for permissions. Location fixes write the "IpBean" cache entry that
 * loadWeatherFromCache reads, and both pass the bean to viewModel.getWeather. EventBus messages,
 * push extras checked on each onResume, and back presses move between tabs, and every path that
 * calls navigationBar.b also sets selectedTab to the same index. Tab index i is the same slot in
 * tabTitles, both icon lists and fragments.
 */
package com.mm.calendar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bianxianmao.sdk.manager.BDManager;
import com.mm.base.app.AppContextHolder;
import com.mm.calendar.App;
import com.mm.calendar.R;
import com.mm.calendar.bean.WxgetBean;
import com.mm.calendar.event.EmptyHolder;
import com.mm.calendar.fragment.AlmanacFragment;
import com.mm.calendar.fragment.HomeCalendarFragment;
import com.mm.calendar.fragment.MeFragment;
import com.mm.calendar.fragment.YunshiFragment;
import com.mm.calendar.model.FragmentViewModel;
import com.mm.calendar.shareutils.IUserSave;
import com.mm.calendar.utils.CalendarTextUtil;
import com.mm.common.base.BaseFragment;
import com.mm.common.bean.IpBean;
import com.mm.common.bean.PushBean;
import com.mm.common.callback.LifecycleCallback;
import com.mm.common.event.CityChangeEvent;
import com.mm.common.event.PushEvent;
import com.mm.common.util.ApiConfig;
import com.mm.common.util.CacheManager;
import com.mm.common.util.LocationManager;
import com.mm.common.util.LogUtils;
import com.mm.common.util.LoginChecker;
import com.next.easynavigation.view.EasyNavigationBar;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseFragment implements
        AMapLocationListener, LifecycleCallback  {

    private HomeCalendarFragment calendarFragment;
    private AlmanacFragment huangliFragment;
    /**
     * Typed as plain Fragment because it comes from an ARouter route lookup and a cast, not from a
     * constructor.
     */
    private Fragment weatherFragment;
    private YunshiFragment yunshiFragment;
    private MeFragment meFragment;

    private EasyNavigationBar navigationBar;
    /**
     * Titles in tab order; entries 0 to 4 must line up with selectedIcons, unselectedIcons and
     * fragments, and initTabTitles has to fill the list before initFragments hands it to the
     * navigation bar.
     */
    List<String> tabTitles;
    /**
     * Holds the tab last switched to, by a tap or by the code. It is used to detect a repeated tap
     * on tab 0.
     */
    private int selectedTab = 0;

    @Override
    public void initTabTitles() {
        tabTitles = new ArrayList<String>() {{
            add(getString(R.string.rili));
            add(getString(R.string.huangli));
            add(getString(R.string.weather));
            add(getString(R.string.yunshi));
            add(getString(R.string.me));
        }};
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    private FragmentViewModel viewModel;

    /**
     * Runs the startup steps in one try block: the view model is obtained before
     * loadWeatherFromCache and onLocationChanged use it. Any exception is only printed and skips
     * every later step, so the tab fragments can stay null.
     */
    public void lazyInit() {
        LogUtils.log("来现在初始化 lazyInit--->");
        try {
            navigationBar = rootView.findViewById(R.id.navigationBar);
            // Scoped to the activity rather than this fragment, so other fragments of the same
            // activity that ask for FragmentViewModel get this same instance.
            viewModel = new ViewModelProvider(getActivity()).get(FragmentViewModel.class);
            viewModel.getRiLiAd();
            // Paired with the isRegistered check in onDestroy, which covers the case where an
            // earlier step threw and this line never ran.
            EventBus.getDefault().register(this);
            //高德定位
            LocationManager locationManager = new LocationManager();
            // This fragment is the listener, so fixes arrive in onLocationChanged;
            // onLocationPermissionResult can start another LocationManager later.
            locationManager.start(this);

            BDManager.getStance().init(AppContextHolder.getContext(),
                    "YOUR_BDM_APP_KEY");
            initFragments();
            //加载缓存中的天气数据
            loadWeatherFromCache();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initUpdate() {
        // The permission request is posted 2500 ms later through a Handler on the current thread.
        Beta.init(context, LogUtils.isDebug);
        new Handler().postDelayed(this::requestPermissionsDelayed, 2500);
    }

    // 延迟执行的方法
    private void requestPermissionsDelayed() {
        Activity activity = getActivity();
        // By the time the delayed task runs, the fragment may be detached or its activity gone,
        // and then nothing is requested.
        if (activity != null && !activity.isDestroyed()) {
            requestPermissions(activity);
        }
    }
    // 管理Fragment对象
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    public void onResume() {
        super.onResume();
        handlePushIntent();
    }

    private List<Integer> selectedIcons = new ArrayList<Integer>() {{
        add(R.drawable.ic_rili);
        add(R.drawable.ic_huangli);
        add(R.drawable.ic_weather);
        add(R.drawable.ic_yunshi);
        add(R.drawable.ic_my);
    }};

    private List<Integer> unselectedIcons = new ArrayList<Integer>() {{
        add(R.drawable.ic_rili_p);
        add(R.drawable.ic_huangli_p);
        add(R.drawable.ic_weather_p);
        add(R.drawable.ic_yunshi_p);
        add(R.drawable.ic_my_p);
    }};


    // 添加Fragment到底部导航栏
    private void initFragments() {
        calendarFragment = new HomeCalendarFragment();
        huangliFragment = new AlmanacFragment();
        yunshiFragment = new YunshiFragment();
        try {
            // If ARouter has not been initialised, navigation throws InitException; the catch
            // initialises it with the application and retries once, and a second failure
            // propagates to lazyInit's catch.
            weatherFragment = (Fragment) ARouter.getInstance()
                    .build("/weather/weather_fragment").navigation();
        } catch (InitException e) {
            ARouter.init(AppContextHolder.getApplication());
            weatherFragment = (Fragment) ARouter.getInstance()
                    .build("/weather/weather_fragment").navigation();
            LogUtils.log("延迟初始化ARouter Displayed");
        }

        meFragment = new MeFragment();
        fragments.add(calendarFragment);
        fragments.add(huangliFragment);
        fragments.add(weatherFragment);
        fragments.add(yunshiFragment);
        fragments.add(meFragment);
        // The chain receives the titles, both icon lists and the fragments, which must all have
        // five entries in the same order; the click listener keeps selectedTab in step with taps.
        navigationBar.a(tabTitles)
                .b(selectedIcons)
                .c(unselectedIcons)
                .d(fragments)
                .a(false)
                .c(1)
                .d(12)
                .a(com.next.easynavigation.b.a_2.ZoomIn)
                .a(getActivity())
                .a((view, position) -> {
                    navigationBar.setCurSelect(position);
                    // Reports the zero-based position, e.g. a tap on the weather tab sends
                    // "Select_TAB2".
                    CalendarTextUtil.report("Select_TAB" + position);
                    // A second tap on tab 0 scrolls back to the calendar. selectedTab must be updated
                    // after this check, or the reselect would never be seen.
                    if (position == 0 && selectedTab == 0) {
                        calendarFragment.scrollToCalendarView();
                    }
                    selectedTab = position;
                    return false;
                })
                .a();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CityChangeEvent event) {
        navigationBar.b(1);
        selectedTab = 1;
        huangliFragment.loadYellowList(event.year, event.month, event.day);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String tags) {
        if (ApiConfig.REFRESH_EVENT.equals(tags)) {
            navigationBar.a(3);
            // The null is cast to EmptyHolder to select that Event overload on the calendar
            // fragment; selectedTab is not changed on this path.
            calendarFragment.Event((EmptyHolder) null);
            meFragment.refresh();
        } else if ("SwitchToCalendar".equals(tags)) {
            navigationBar.b(0);
            selectedTab = 0;
            calendarFragment.scrollToToutiao();
        } else if ("SwitchToFragment2".equals(tags)) {
            navigationBar.b(1);
            selectedTab = 1;
        } else if ("SwitchToFragment4".equals(tags)) {
            navigationBar.b(3);
            selectedTab = 3;
        }
    }

    /**
     * 从缓存中加载天气数据
     */
    private void loadWeatherFromCache() {
        // Reads the same "IpBean" cache entry that onLocationChanged writes; weather is requested
        // only when a bean exists, the view model is set and the city is non-empty.
        IpBean.Bean bean = (IpBean.Bean) CacheManager.get(App.getInstance()).getAsObject("IpBean");
        if (bean != null && viewModel != null && !TextUtils.isEmpty(bean.getCity())) {
            viewModel.getWeather(bean);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only fixes with error code 0 are used; failures and any exception inside are dropped.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            try {
                IpBean.Bean bean = (IpBean.Bean) CacheManager.get(App.getInstance()).getAsObject("IpBean");
                String locateCity = aMapLocation.getCity();
                // A null city becomes an empty string so the equals call below cannot throw.
                if (TextUtils.isEmpty(locateCity)) {
                    locateCity = "";
                }
                // Weather is fetched again only when nothing is cached or the city changed: a
                // cached "Hangzhou" and a fix in "Hangzhou" do nothing, while a fix in "Ningbo"
                // replaces the cache entry with the fix's province and city and requests weather
                // for it.
                if (bean == null || !locateCity.equals(bean.getCity())) {
                    IpBean.Bean ipBean = new IpBean.Bean(aMapLocation.getProvince(), locateCity);
                    CacheManager.get(App.getInstance()).put("IpBean", ipBean);
                    viewModel.getWeather(ipBean);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 处理推送跳转
     */

    private void handlePushIntent() {
        // Until lazyInit has found the bar, nothing happens and the "body" extra stays on the
        // intent for a later onResume.
        if (navigationBar == null) return;
        //判断有没有消息
        PushBean pushBean = (PushBean) getActivity().getIntent().getSerializableExtra("body");
        LogUtils.log("pushHandler------------>" + pushBean);

        if (pushBean != null) {
            // A valid URL takes precedence and opens in BrowserActivity; otherwise only an
            // activity name with after_open equal to "go_activity" is acted on.
            if (URLUtil.isValidUrl(pushBean.url)) {
                BrowserActivity.openUrl(getActivity(), pushBean.url, "");
            } else if (pushBean.activity != null && "go_activity".equals(pushBean.after_open)) {
                if (pushBean.activity.contains("WeatherActivity")) {
                    // Names containing "WeatherActivity" are not launched; showPushMessage runs
                    // instead after 800 ms, posted on the navigation bar's queue.
                    navigationBar.postDelayed(() -> showPushMessage(pushBean), 800);
                } else {
                    try {
                        Intent intent = new Intent();
                        // Any other name is started as a class in this app's package; a missing or
                        // unlaunchable class is printed and ignored.
                        intent.setClassName(AppContextHolder.getContext().getPackageName(), pushBean.activity);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The extra is removed whenever a bean was present, matched or not, so the next
            // onResume does not handle the same push again.
            getActivity().getIntent().removeExtra("body");
        }
    }

    private void showPushMessage(PushBean pushBean) {
        // Index 2 is the weather slot in fragments; the PushEvent carries the bean to EventBus
        // subscribers.
        navigationBar.b(2);
        selectedTab = 2;
        EventBus.getDefault().post(new PushEvent(pushBean));
    }

    // 权限检查
    @SuppressLint("CheckResult")
    private void requestPermissions(Activity activity) {
        // Fine location goes through the helper, whose result is handled in
        // onLocationPermissionResult; storage and phone-state permissions go through PermissionX
        // with its explain and settings dialogs, and request(null) passes no result callback.
        com.luck.picture.lib.j.b helper = new com.luck.picture.lib.j.b(activity);
        helper.b(new String[]{
                android.Manifest.permission.ACCESS_FINE_LOCATION
        }).subscribe(granted -> onLocationPermissionResult(helper, granted));
        PermissionX.init(this)
                .permissions(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , android.Manifest.permission.READ_PHONE_STATE)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> list) {
                        scope.showRequestReasonDialog(list
                                , "为了" + getString(R.string.app_name) + "能保护您的账号和数据安全，请开启以下权限！"
                                , getString(R.string.ok_bt)
                                , getString(R.string.picture_cancel));
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> list) {
                        scope.showForwardToSettingsDialog(list
                                , getString(R.string.to_setting)
                                , getString(R.string.ok_bt)
                                , getString(R.string.picture_cancel));
                    }
                })
                .request(null);
    }

    /**
     * The granted value is not read; the decision rests on helper.a for fine location, and a true
     * result starts a new LocationManager bound to this fragment.
     */
    private void onLocationPermissionResult(com.luck.picture.lib.j.b helper, Boolean granted)
            throws Exception {
        //是否开启过权限
        if (helper.a(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationManager locationManager = new LocationManager();
            locationManager.start(MainActivity.this);
        }
    }


    @Override
    public void onPageReady() {
    }

    @Override
    public boolean onBackPressed() {
        // Until lazyInit has found the bar, the press is left to the caller by returning false.
        if (navigationBar == null) return false;
        // The press is handled here only when LoginChecker.check returns false: from any tab other
        // than 0 it goes back to tab 0 and is consumed.
        if (!LoginChecker.check(this)) {
            if (navigationBar.getCurSelect() != 0) {
                navigationBar.b(0);
                selectedTab = 0;
                CalendarTextUtil.report("Select_TAB0");
                return true;
            } else {
                try {
                    // On tab 0 a user whose issigned is "1" gets false; anyone else triggers
                    // meFragment.onBackAtHome and the press is consumed. An exception here, such
                    // as from missing user data, falls through to false.
                    WxgetBean user = IUserSave.getUser(context);
                    if (user != null && "1".equals(user.getData().getIssigned())) {
                        return false;
                    }
                    meFragment.onBackAtHome();
                    return true;
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }
}

/*
 * Shows one city's weather inside a pull-to-refresh scroll view, and lets the user pick another
 * city from a panel that scales and fades over it. A listener registered with WeatherManager
 * stores each new data bean and posts a message to a main-looper Handler. The Handler fills the
 * current, four-day forecast, air, wind, humidity and life-index views, fades the content in, and
 * swaps the animated weather layer according to the manager's type code. Failure states replace
 * the content with an error panel. Views are bound in onFinishInflate; init and setActivity use
 * those views, so they must run after inflation, and setActivity builds the popup that life-index
 * taps need.
 */
package com.mm.weather.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bianxianmao.sdk.BDAdvanceFloatIconAd;
import com.bianxianmao.sdk.manager.BDManager;
import com.mm.base.app.AppContextHolder;
import com.mm.common.bean.PushBean;
import com.mm.common.bean.WeatherDetailBean;
import com.mm.common.event.CityChangeEvent;
import com.mm.common.dialog.LoadingDialog;
import com.mm.common.util.DensityUtil;
import com.mm.common.util.LogUtils;
import com.mm.common.util.NativeAdManager;
import com.mm.common.util.ScreenHelper;
import com.mm.weather.R;
import com.mm.weather.WeatherManager;
import com.mm.weather.data.CityRepository;
import com.mm.weather.util.BitmapBlurrer;
import com.mm.weather.util.DisplayUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import library.PullToRefreshScrollView;

/**
 * 城市天气显示，包含刷新
 */
public class WeatherView extends FrameLayout implements View.OnClickListener {
    //容器
    private PullToRefreshScrollView scrollView;
    //天气动画容器
    private FrameLayout weatherAnimationContainer;
    //内容容器
    private LinearLayout contentContainer;
    //上次添加的天气动画类型
    private int lastWeatherType;
    /**
     * The current weather animation layer. It is created only when the manager's type code
     * changes, so it stays null until the first data with a valid type arrives.
     */
    private AnimatedWeatherView weatherAnimationView;
    //背景
    private FrameLayout viewBg;
    //广告容器
    private ViewGroup adContainer;
    /**
     * Passed together with adContainer to NativeAdManager in init.
     */
    private View adContainerLine;
    /**
     * Host for the floating icon ad that init loads once the ad SDK manager reports it is
     * initialized.
     */
    private ViewGroup flAdContainer;


    /**
     * 广告
     */
    public NativeAdManager adManager;
    /**
     * Converted from 390dp to pixels once, when the class loads.
     */
    private static final int cardWidth = DisplayUtils.dp2px(390);
    /**
     * UI
     */
    private CustomFontView cityName;
    private CustomFontView updateTime;
    private CustomNumFontView curTemperature;
    private CustomFontView weatherSimple;
    private CustomRobotoFontView temperatureRange;
    private CustomFontView airText;
    private CustomFontView warningText;
    private CustomFontView lunarText;
    private CustomFontView day1Situation;
    private CustomRobotoFontView day1Region;
    private CustomFontView day1;
    private CustomFontView day2Situation;
    private CustomRobotoFontView day2Region;
    private CustomFontView day2;
    private CustomFontView day3Situation;
    private CustomRobotoFontView day3Region;
    private CustomFontView day3;
    private CustomFontView day4Situation;
    private CustomRobotoFontView day4Region;
    private CustomFontView day4;
    private CustomFontView airQualityIndexView;
    private AstroView astroView;
    private CustomFontView windDirectionView;
    private CustomFontView windPowerView;
    private CustomFontView airHumidityView;
    private CustomFontView humidityDegreeView;
    private ImageView curWeatherImage;
    private ImageView day1WeatherImage;
    private ImageView day2WeatherImage;
    private ImageView day3WeatherImage;
    private ImageView day4WeatherImage;
    private CustomNumFontView curPm;
    private CustomFontView airQuality;
    private CustomFontView pm25;
    private CustomFontView pm10;
    private LinearLayout cityNameContainer;
    private Activity activity;
    /**
     * The latest data bean. The weather listener writes it on whatever thread calls it, and the
     * Handler reads it on the main thread when its message is processed.
     */
    private WeatherDetailBean.ResultBean.DataBean weatherData;
    private WeatherManager.Listener weatherListener;
    private ImageView arrowImage;
    private FrameLayout emptyView;
    private LinearLayout locationLayout;
    private LinearLayout citySearchContainer;
    private CitySearchView citySearchView;
    private LinearLayout citySearchContent;
    private RelativeLayout searchCityText;
    private View locateCityView;
    private View carLayout;
    private View sportLayout;
    private View airLayout;
    private View coldLayout;
    private View uvLayout;
    private View clothLayout;
    private View guominLayout;
    private View diaoyuLayout;
    private CustomFontView carIndexView;
    private CustomFontView airIndexView;
    private CustomFontView uvIndexView;
    private CustomFontView sportIndexView;
    private CustomFontView coldIndexView;
    private CustomFontView clothIndexView;
    private CustomFontView guominIndexView;
    private CustomFontView diaoyuIndexView;
    /**
     * The blurred background last built by init or updateViews. It is shown in topImage when
     * topImage is set.
     */
    private Bitmap backgroundBitmap;
    /**
     * Supplied by init and may be null. Background updates are skipped while it is null.
     */
    private ImageView topImage;
    private View tipView;
    private TextView tipContent;
    /**
     * Built in setActivity. Until then tipPopup, tipView and tipContent are null, and showTip
     * cannot be used.
     */
    private PopupWindow tipPopup;
    private ImageView tipTriangle;
    private LayoutInflater layoutInflater;

    /**
     * A grid whose item positions index straight into cityNames.
     */
    private GridView citySelectGrid;




    /**
     * The fixed city choices for the picker grid. A grid position is used as an index into this
     * array, so the order here is the order shown.
     */
    private String[] cityNames = {"北京", "上海", "杭州", "广州", "南京", "成都", "西安", "郑州", "重庆", "合肥", "武汉", "长沙", "香港",
            "太原", "苏州", "厦门", "南昌", "沈阳", "天津", "东莞", "深圳"
    };


    /**
     * Only the XML-inflation constructor exists. Child views are looked up later, in
     * onFinishInflate.
     */
    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Re-reads the manager's current data and does nothing if the realtime part or its city name
     * is missing. The animation layer is rebuilt only if there is none yet or the type code
     * changed; a code of -1 leaves everything as it is. For example, a change from 101 to 104
     * stops and removes the rain layer, adds a SunView, and records 104. If the type is unchanged,
     * the existing layer is simply shown and restarted.
     */
    private void updateCityWeather() {
        weatherData = WeatherManager.getInstance().getWeatherInfo();
        if (weatherData == null || weatherData.getRealtime() == null || TextUtils.isEmpty(weatherData.getRealtime().getCity_name())) {
            return;
        }
        int newType = WeatherManager.getInstance().getWeatherType();
        if (weatherAnimationView == null || lastWeatherType != newType) { //未设置动画或是与之前动画不一致
            if (newType == -1) {
                return;
            }
            // The previous animation is stopped and taken out before the new one replaces it.
            stopWeatherAnimation();
            weatherAnimationContainer.removeView(weatherAnimationView);
            // Type codes 100 to 104 select snow, rain, thunder, cloud and sun layers, in that
            // order.
            if (newType == 100) {
                weatherAnimationView = new SnowView(getContext());
            } else if (newType == 101) {
                weatherAnimationView = new RainView(getContext());
            } else if (newType == 102) {
                weatherAnimationView = new ThunderView(getContext());
            } else if (newType == 103) {
                weatherAnimationView = new CloudAnimView(getContext());
            } else if (newType == 104) {
                weatherAnimationView = new SunView(getContext());
            }
            weatherAnimationContainer.addView(weatherAnimationView);
            lastWeatherType = newType;
        }
        weatherAnimationContainer.setVisibility(View.VISIBLE);
        startWeatherAnimation();
    }

    /**
     * Every field lookup happens here, after the children exist. init, setActivity and the
     * listeners depend on these references.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * 淡入显示
     *
     * @param v 视图
     */
    private void showWithAnimation(View v) {
        // Besides fading v in over 500ms, this shows the location bar, hides the error panel and
        // makes the content visible, so it also clears any error state.
        if (v == null) {
            return;
        }
        v.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(500);
        v.startAnimation(animation);
        locationLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        contentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化广告、农历入口与天气数据
     */
    public void init(Activity activity, ImageView imageView, String lunar) {

        // Builds the native ad manager on adContainer and its line view. onDetachedFromWindow
        // releases it.
        adManager = new NativeAdManager(activity, adContainer, adContainerLine, "YOUR_NATIVE_AD_ID", 0);
        if (BDManager.getStance().issInit()){
            new BDAdvanceFloatIconAd(activity, flAdContainer, "YOUR_FLOAT_ICON_AD_ID").loadAd();
        }



        // The lunar label is shown only for a non-empty string. Tapping it posts a
        // CityChangeEvent.
        if (!TextUtils.isEmpty(lunar)) {
            lunarText.setVisibility(VISIBLE);
            lunarText.setText(lunar);
            lunarText.setOnClickListener(v -> onLunarClick(v));
        }
        // Cached data lets the screen draw at once, before any network result arrives.
        weatherData = WeatherManager.getInstance().getCachedWeather();
        topImage = imageView;

        if (weatherData != null) {
            // The content is filled and faded in only when it is not already visible, so a
            // repeated init does not replay the fade.
            if (contentContainer.getVisibility() != VISIBLE) {
                updateViews(weatherData);
                showWithAnimation(contentContainer);
            }
            // The animation is set up 300ms later from the manager's current data, after the
            // content has been filled.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateCityWeather();
                }
            }, 300);

        } else {
            // With no cache, a cloudy image blurred with radius 30 fills the top image, and a load
            // is started 300ms later.
            backgroundBitmap = new BitmapBlurrer().blur(BitmapFactory.decodeResource(getResources(), R.drawable.weather_cloudy), 30);
            if (backgroundBitmap != null && topImage != null) {
                topImage.setImageDrawable(new BitmapDrawable(backgroundBitmap));
            }
            postDelayed(() -> refreshData(), 300);
        }
    }

    /**
     * Posts a CityChangeEvent built with three zeros to the default EventBus, for whatever
     * subscribes to it.
     */
    private static void onLunarClick(View view) {
        EventBus.getDefault().post(new CityChangeEvent(0, 0, 0));
    }

    /**
     * 调用刷新数据
     */
    private void refreshData() {
        scrollView.e();
        //停止动画
        stopWeatherAnimation();
        WeatherManager.getInstance().loadWeather(false);
    }

    private void initViews() {
        scrollView = findViewById(R.id.scroll_view);
        weatherAnimationContainer = findViewById(R.id.weatherAnimationContainer);
        // Styles the refresh header: thin typeface, white text, an empty refreshing label and a
        // custom loading drawable.
        scrollView.getLoadingLayoutProxy().setTextTypeface(CustomFontView.getThinTypeface(getContext()));
        scrollView.getLoadingLayoutProxy().setHeadTextColor(getResources().getColorStateList(R.color.white));
        scrollView.getLoadingLayoutProxy().setRefreshingLabel("");
        scrollView.getLoadingLayoutProxy().setLoadingDrawable(
                getResources().getDrawable(R.mipmap.ic_loading));

        contentContainer = findViewById(R.id.contentContainer);
        cityName = findViewById(R.id.cityName);


        // Shows the manager's city name before any weather data has been bound.
        cityName.setText(WeatherManager.getInstance().getCityName());
        locationLayout = findViewById(R.id.location);
        cityNameContainer = findViewById(R.id.cityname_container);
        arrowImage = findViewById(R.id.arrow);
        updateTime = findViewById(R.id.updateTime);
        curTemperature = findViewById(R.id.curTempureture);
        weatherSimple = findViewById(R.id.weatherSimple);
        temperatureRange = findViewById(R.id.tempuretureRegion);
        airText = findViewById(R.id.air);
        warningText = findViewById(R.id.warning);
        lunarText = findViewById(R.id.lunar);
        day1Situation = findViewById(R.id.day1Situation);
        day1Region = findViewById(R.id.day1Region);
        day1 = findViewById(R.id.day1);
        day2Situation = findViewById(R.id.day2Situation);
        day2Region = findViewById(R.id.day2Region);
        day2 = findViewById(R.id.day2);
        day3Situation = findViewById(R.id.day3Situation);
        day3Region = findViewById(R.id.day3Region);
        day3 = findViewById(R.id.day3);
        day4Situation = findViewById(R.id.day4Situation);
        day4Region = findViewById(R.id.day4Region);
        day4 = findViewById(R.id.day4);
        curPm = findViewById(R.id.curPm);
        pm10 = findViewById(R.id.pm10data);
        pm25 = findViewById(R.id.pm25data);
        airQuality = findViewById(R.id.airQuality);
        airQualityIndexView = findViewById(R.id.airQualityIndex);
        astroView = findViewById(R.id.w_astroView);
        windDirectionView = findViewById(R.id.windDirection);
        windPowerView = findViewById(R.id.windPower);
        airHumidityView = findViewById(R.id.airHumidity);
        humidityDegreeView = findViewById(R.id.humidity_degree);
        carLayout = findViewById(R.id.car_layout);
        sportLayout = findViewById(R.id.sport_layout);
        airLayout = findViewById(R.id.air_layout);
        coldLayout = findViewById(R.id.cold_layout);
        uvLayout = findViewById(R.id.uv_layout);
        clothLayout = findViewById(R.id.cloth_layout);
        guominLayout = findViewById(R.id.guomin_layout);
        diaoyuLayout = findViewById(R.id.diaoyu_layout);
        carIndexView = findViewById(R.id.carIndex);
        airIndexView = findViewById(R.id.airIndex);
        uvIndexView = findViewById(R.id.uvIndex);
        sportIndexView = findViewById(R.id.sportIndex);
        coldIndexView = findViewById(R.id.coldIndex);
        clothIndexView = findViewById(R.id.clothIndex);
        guominIndexView = findViewById(R.id.guominIndex);
        diaoyuIndexView = findViewById(R.id.diaoyuIndex);
        curWeatherImage = findViewById(R.id.curWeatherImg);
        day1WeatherImage = findViewById(R.id.day1_weather_img);
        day2WeatherImage = findViewById(R.id.day2_weather_img);
        day3WeatherImage = findViewById(R.id.day3_weather_img);
        day4WeatherImage = findViewById(R.id.day4_weather_img);


        emptyView = findViewById(R.id.empty);
        citySearchContainer = findViewById(R.id.citySearchContainer);
        citySearchContent = findViewById(R.id.citySearchContainerContent);
        citySearchContainer.setOnTouchListener((v, event) -> onCitySearchTouch(v, event));
        searchCityText = findViewById(R.id.search_city_text);
        searchCityText.setOnClickListener(this);
        locateCityView = findViewById(R.id.locate_city);
        locateCityView.setOnClickListener(this);
        citySearchView = findViewById(R.id.search_city_container);
        adContainer = findViewById(R.id.ad_container);
        adContainerLine = findViewById(R.id.ad_container_line);
        flAdContainer = findViewById(R.id.fl_ad_container);


        // Moves the search view below the status bar by giving it a top margin equal to the bar's
        // height. The cast requires its parent to supply FrameLayout params.
        FrameLayout.LayoutParams params = (LayoutParams) citySearchView.getLayoutParams();
        params.topMargin = ScreenHelper.getStatusBarHeight();
        citySearchView.setLayoutParams(params);
        viewBg = findViewById(R.id.view_bg);
        citySelectGrid = findViewById(R.id.citySelect);
        ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // The grid positions map one-to-one to cityNames because the list is built in array order.
        for (int i = 0; i < cityNames.length; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("text", cityNames[i]);
            list.add(item);
        }
        // A tap first collapses the panel, then changes the city 300ms later. That delay matches
        // the 300ms collapse animation, so the query starts once the panel has closed.
        citySelectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 主界面city动画
                animateCitySearch(false);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        changeCity(cityNames[position]);
                    }
                }, 300);
            }
        });
        // 设置Adapter
        SimpleAdapter adapter = new SimpleAdapter(getContext(), list, R.layout.city_select_item, new String[]{"text"},
                new int[]{R.id.city_text});
        citySelectGrid.setAdapter(adapter);

        // Registers the weather listener and the scroll view callbacks. The refresh header styling
        // above must already be done.
        setupCallbacks();
        cityNameContainer.setOnClickListener(this);
        setupListeners();

        // Asks CityRepository to load its data.
        CityRepository.getInstance().load();

    }

    /**
     * Only while the panel is visible and no panel animation is running, a touch point outside
     * citySearchContent's visible rectangle collapses the panel and is consumed (true). Any other
     * touch returns false and passes through.
     */
    private boolean onCitySearchTouch(View v, MotionEvent event) {
        if (!animating && citySearchContainer.getVisibility() == VISIBLE) {
            Rect contentRect = new Rect();
            citySearchContent.getGlobalVisibleRect(contentRect);
            if (!contentRect.contains((int) event.getX(), (int) event.getY())) { //点击区域外时收起
                animateCitySearch(false);
                return true;
            }
        }
        return false;
    }


    /**
     * Stops the animation, asks the manager for the named city and hides the content. The content
     * comes back only when the listener's update reaches the Handler, which fades it in again.
     */
    public void changeCity(final String city) {
        stopWeatherAnimation();
        WeatherManager.getInstance().queryWeather(city);
        scrollView.e();
        contentContainer.setVisibility(INVISIBLE);
    }

    /**
     * 注册数据回调与下拉刷新监听
     */
    private void setupCallbacks() {
        weatherListener = new WeatherManager.Listener() {

            @Override
            public void onWeatherUpdated(WeatherDetailBean.ResultBean.DataBean bean) {
                weatherData = bean;
                Message msg = handler.obtainMessage();
                msg.what = 0x100;
                msg.sendToTarget();
            }

            @Override
            public void onStatusChanged(int state) {
                // Status 1 shows a network error and status 3 an unsupported-city error. Status 5
                // shows a toast and opens the city panel by clicking the city name, which runs the
                // cityname_container case in onClick. Any other status restores the content on the
                // UI thread.
                if (state == 1) {
                    showError("网络连接失败", "请检查您的网络连接");
                } else if (state == 3) {
                    showError("获取数据失败", "暂时不支持该城市");
                } else if (state == 5) {
                    Toast.makeText(AppContextHolder.getContext(), "定位失败 请手动选择城市", Toast.LENGTH_SHORT).show();
                    scrollView.d();
                    cityNameContainer.performClick();
                } else {
                    post(() -> restoreContent());
                }
            }

            // The content is shown again only if the error panel is not visible, so an error
            // already on screen is not covered.
            private void restoreContent() {
                if (emptyView.getVisibility() != View.VISIBLE) {
                    contentContainer.setVisibility(View.VISIBLE);
                }
                scrollView.d();
            }
        };
        WeatherManager.getInstance().addListener(weatherListener);

        scrollView.setOnScrollListener(scrollY -> onScroll(scrollY));
        // A pull gesture ends up in onPullRefresh. Its result comes back through weatherListener
        // like any other load.
        scrollView.setOnRefreshListener(state -> onPullRefresh(state));
        scrollView.setOnPullEventListener((state, event, oppositeDirection) -> onPullEvent(state, event, oppositeDirection));
    }

    private void setupListeners() {

    }

    private static void onScroll(int scrollY) {

    }

    private static void onPullEvent(library.d state, library.d.i event, library.d.b oppositeDirection) {

    }

    /**
     * The state argument is ignored. Any animation is stopped, and the manager is asked to
     * refresh.
     */
    private void onPullRefresh(library.d state) {
        if (weatherAnimationView != null) {
            stopWeatherAnimation();
        }
        WeatherManager.getInstance().refreshWeather();
    }

    /**
     * 切换到错误页面
     */
    private void showError(final String title, final String dsc) {
        // The fade is created on the caller's thread, and all view changes are posted to the UI
        // thread. The content, animation layer and location bar are hidden behind the error panel,
        // which fades in over 300ms. The panel stays until showWithAnimation hides it.
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        post(new Runnable() {
            @Override
            public void run() {
                emptyView.setVisibility(View.VISIBLE);
                CustomFontView titleView = emptyView.findViewById(R.id.dsc1);
                CustomFontView dscView = emptyView.findViewById(R.id.dsc2);
                titleView.setText(title);
                dscView.setText(dsc);
                contentContainer.setVisibility(INVISIBLE);
                weatherAnimationContainer.setVisibility(View.INVISIBLE);
                locationLayout.setVisibility(View.INVISIBLE);
                scrollView.d();//防止报错的时候刷新
                emptyView.startAnimation(animation);

            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers the listener again whenever the view returns to a window, which pairs with the
        // removal in onDetachedFromWindow.
        WeatherManager.getInstance().addListener(weatherListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animation is stopped, the ad manager and the weather listener released when the
        // view leaves the window; attaching again registers the listener again.
        stopWeatherAnimation();
        if (adManager != null) adManager.release();
        WeatherManager.getInstance().removeListener(weatherListener);
        LogUtils.log("防止内存泄露");
    }


    /**
     * Does nothing before the first animation layer exists.
     */
    public void stopWeatherAnimation() {
        if (weatherAnimationView != null) {
            weatherAnimationView.stop();
        }
    }

    /**
     * Does nothing until updateCityWeather has created a layer.
     */
    public void startWeatherAnimation() {
        if (weatherAnimationView != null) {
            weatherAnimationView.start();
        }
    }

    /**
     * 本地更新数据
     */
    public void updateViews(WeatherDetailBean.ResultBean.DataBean weatherData) {
        // A null bean is ignored. Otherwise the weather list must hold at least five days (indices
        // 0 to 4). Each day's day and night lists must reach index 2, and the day list's element 0
        // must parse as an integer, or the icon lines below throw NumberFormatException.
        if (weatherData == null) {
            return;
        }
        String weatherType = weatherData.getRealtime().getWeather().getInfo();
        // The background is picked by substrings of the current weather text, checked in the order
        // 云, 阴, 雨, 雪, with sunny as the default. For example, "多云转雨" contains 云 and gets the
        // cloudy image, because that check runs first.
        if (!TextUtils.isEmpty(weatherType) && weatherType.contains("云")) {
            backgroundBitmap = new BitmapBlurrer().blur(BitmapFactory.decodeResource(getResources(), R.drawable.weather_cloudy), 30);
        } else if (!TextUtils.isEmpty(weatherType) && weatherType.contains("阴")) {
            backgroundBitmap = new BitmapBlurrer().blur(BitmapFactory.decodeResource(getResources(), R.drawable.weather_yin), 30);
        } else if (!TextUtils.isEmpty(weatherType) && weatherType.contains("雨")) {
            backgroundBitmap = new BitmapBlurrer().blur(BitmapFactory.decodeResource(getResources(), R.drawable.weather_rain), 30);
        } else if (!TextUtils.isEmpty(weatherType) && weatherType.contains("雪")) {
            backgroundBitmap = new BitmapBlurrer().blur(BitmapFactory.decodeResource(getResources(), R.drawable.weather_snow), 30);
        } else {
            backgroundBitmap = new BitmapBlurrer().blur(BitmapFactory.decodeResource(getResources(), R.drawable.weather_sunny), 30);
        }
        if (backgroundBitmap != null && topImage != null) {
            topImage.setImageDrawable(new BitmapDrawable(backgroundBitmap));
        }

        astroView.setData(weatherData.getWeather().get(0));
        cityName.setText(weatherData.getRealtime().getCity_name());
        // The realtime upload time is in seconds, so it is multiplied by 1000 before subtracting
        // it from the current millis, and the result is divided by 60000. For example, data
        // uploaded 600s ago gives 600000 / 60000 = 10, shown as "10 分钟前发布".
        int minutesAgo = (int) (System.currentTimeMillis() - weatherData.getRealtime().getDataUptime() * 1000L) / (60 * 1000);
        updateTime.setText(minutesAgo + " 分钟前发布");
        String temperature = weatherData.getRealtime().getWeather().getTemperature();
        curTemperature.setText(temperature);
        weatherSimple.setText(" " + weatherData.getRealtime().getWeather().getInfo() + " ");


        WeatherDetailBean.ResultBean.DataBean.WeatherBeanX weatherBean = weatherData.getWeather().get(0);
        // The night value at index 2 comes first and the day value at index 2 second, so night 18
        // and day 26 give "18°/26° ".
        temperatureRange.setText(weatherBean.getInfo().getNight().get(2) + "°/" + weatherBean.getInfo().getDay().get(2) + "° ");

        // Weather entries 1 to 4 fill the four forecast slots. Each slot shows the day situation
        // at index 1, the night/day range, and "周" plus the week value.
        WeatherDetailBean.ResultBean.DataBean.WeatherBeanX day1Bean = weatherData.getWeather().get(1);
        day1Situation.setText(day1Bean.getInfo().getDay().get(1));
        day1Region.setText(day1Bean.getInfo().getNight().get(2) + "°/" + day1Bean.getInfo().getDay().get(2) + "°");
        day1.setText("周" + day1Bean.getWeek());

        WeatherDetailBean.ResultBean.DataBean.WeatherBeanX day2Bean = weatherData.getWeather().get(2);
        day2Situation.setText(day2Bean.getInfo().getDay().get(1));
        day2Region.setText(day2Bean.getInfo().getNight().get(2) + "°/" + day2Bean.getInfo().getDay().get(2) + "°");
        day2.setText("周" + day2Bean.getWeek());

        WeatherDetailBean.ResultBean.DataBean.WeatherBeanX day3Bean = weatherData.getWeather().get(3);
        day3Situation.setText(day3Bean.getInfo().getDay().get(1));
        day3Region.setText(day3Bean.getInfo().getNight().get(2) + "°/" + day3Bean.getInfo().getDay().get(2) + "°");
        day3.setText("周" + day3Bean.getWeek());

        WeatherDetailBean.ResultBean.DataBean.WeatherBeanX day4Bean = weatherData.getWeather().get(4);
        day4Situation.setText(day4Bean.getInfo().getDay().get(1));
        day4Region.setText(day4Bean.getInfo().getNight().get(2) + "°/" + day4Bean.getInfo().getDay().get(2) + "°");
        day4.setText("周" + day4Bean.getWeek());

        // With pm25 data, any empty reading shows "--". The quality and description also treat the
        // literal text "null" as empty. Without pm25 data, every air field gets the "--"
        // placeholder.
        if (weatherData.getPm25() != null) {
            String currentPmString = weatherData.getPm25().getPm25().getCurPm();
            currentPmString = TextUtils.isEmpty(currentPmString) ? "--" : currentPmString;
            curPm.setText(currentPmString);
            String pm10String = weatherData.getPm25().getPm25().getPm10();
            pm10String = TextUtils.isEmpty(pm10String) ? "--" : pm10String;
            pm10.setText(pm10String + "ug/m³");
            String pm25String = weatherData.getPm25().getPm25().getPm25();
            pm25String = TextUtils.isEmpty(pm25String) ? "--" : pm25String;
            pm25.setText(pm25String + "ug/m³");
            String airQualityString = weatherData.getPm25().getPm25().getQuality();
            if (TextUtils.isEmpty(airQualityString) || airQualityString.equals("null")) {
                airQualityString = "--";
            }
            airQuality.setText(airQualityString);
            airText.setText("空气 " + airQualityString);
            String airQualityIndexResult = weatherData.getPm25().getPm25().getDes();
            airQualityIndexResult = TextUtils.isEmpty(airQualityIndexResult) || airQualityIndexResult.equals("null") ? "--" : airQualityIndexResult;
            airQualityIndexView.setText(airQualityIndexResult);
        } else { //用"--"替代
            airText.setText("空气 --");
            curPm.setText("--");
            pm10.setText("--ug/m³");
            pm25.setText("--ug/m³");
            airQuality.setText("--");
            airQualityIndexView.setText("--");
        }


        windDirectionView.setText(weatherData.getRealtime().getWind().getDirect());
        // The raw power text is converted to a Chinese-numeral level. Anything not matched becomes
        // an empty label.
        windPowerView.setText(translateWindLevel(weatherData.getRealtime().getWind().getPower()));

        int humidity = weatherData.getRealtime().getWeather().getHumidity();
        airHumidityView.setText(humidity + "%");
        // A humidity of 75 or more reads 潮湿, anything lower reads 干燥. So 75 gives 潮湿 and 74 gives
        // 干燥.
        humidityDegreeView.setText(humidity >= 75 ? "潮湿" : "干燥");


        /**
         * 生活指数数据
         */
        try {
            // Any exception here is printed and swallowed: a missing life bean, a short list, or a
            // missing view. The labels and listeners then keep their previous values, and the icon
            // lines below still run. Each label is element 0 with a fixed fallback when it is
            // empty. The click listeners capture this infoBean, so a tip shows element 1 from the
            // last bean that got this far.
            WeatherDetailBean.ResultBean.DataBean.LifeBean.InfoBean infoBean = weatherData.getLife().getInfo();
            String xiche = infoBean.getXiche().get(0);
            xiche = TextUtils.isEmpty(xiche) ? "不宜" : xiche;
            carIndexView.setText(xiche);
            String kongtiao = infoBean.getKongtiao().get(0);
            kongtiao = TextUtils.isEmpty(kongtiao) ? "部分时间开启" : kongtiao;
            airIndexView.setText(kongtiao);
            String ziwaixian = infoBean.getZiwaixian().get(0);
            ziwaixian = TextUtils.isEmpty(ziwaixian) ? "中等" : ziwaixian;
            uvIndexView.setText(ziwaixian);
            String yunDong = infoBean.getYundong().get(0);
            yunDong = TextUtils.isEmpty(yunDong) ? "中等" : yunDong;
            sportIndexView.setText(yunDong);
            String ganmao = infoBean.getGanmao().get(0);
            ganmao = TextUtils.isEmpty(ganmao) ? "少发" : ganmao;
            coldIndexView.setText(ganmao);
            String chuanyi = infoBean.getChuanyi().get(0);
            chuanyi = TextUtils.isEmpty(chuanyi) ? "热" : chuanyi;
            clothIndexView.setText(chuanyi);
            String guomin = infoBean.getGuomin().get(0);
            guomin = TextUtils.isEmpty(guomin) ? "不易发" : guomin;
            guominIndexView.setText(guomin);
            String diaoyu = infoBean.getDiaoyu().get(0);
            diaoyu = TextUtils.isEmpty(diaoyu) ? "适合" : diaoyu;
            diaoyuIndexView.setText(diaoyu);

            carLayout.setOnClickListener(v -> onCarLayoutClick(infoBean, v));
            airLayout.setOnClickListener(v -> onAirLayoutClick(infoBean, v));
            uvLayout.setOnClickListener(v -> onUvLayoutClick(infoBean, v));
            guominLayout.setOnClickListener(v -> onGuominLayoutClick(infoBean, v));
            sportLayout.setOnClickListener(v -> onSportLayoutClick(infoBean, v));
            coldLayout.setOnClickListener(v -> onColdLayoutClick(infoBean, v));
            clothLayout.setOnClickListener(v -> onClothLayoutClick(infoBean, v));
            diaoyuLayout.setOnClickListener(v -> onDiaoyuLayoutClick(infoBean, v));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Element 0 of each day's day list is a numeric code that WeatherManager maps to a
        // drawable.
        curWeatherImage.setImageResource(WeatherManager.getInstance().getWeatherIcon(Integer.parseInt(weatherBean.getInfo().getDay().get(0))));
        day1WeatherImage.setImageResource(WeatherManager.getInstance().getWeatherIcon(Integer.parseInt(day1Bean.getInfo().getDay().get(0))));
        day2WeatherImage.setImageResource(WeatherManager.getInstance().getWeatherIcon(Integer.parseInt(day2Bean.getInfo().getDay().get(0))));
        day3WeatherImage.setImageResource(WeatherManager.getInstance().getWeatherIcon(Integer.parseInt(day3Bean.getInfo().getDay().get(0))));
        day4WeatherImage.setImageResource(WeatherManager.getInstance().getWeatherIcon(Integer.parseInt(day4Bean.getInfo().getDay().get(0))));

    }

    /**
     * 生活指数提示
     */
    private void onCarLayoutClick(WeatherDetailBean.ResultBean.DataBean.LifeBean.InfoBean infoBean, View v) {
        // The flag picks the popup's side. Car, UV, sport and cold tips sit at the left margin;
        // air, guomin, cloth and diaoyu tips are right-aligned. Each tip shows element 1 of its
        // index list.
        showTip(true, carLayout, infoBean.getXiche().get(1));
    }

    private void onAirLayoutClick(WeatherDetailBean.ResultBean.DataBean.LifeBean.InfoBean infoBean, View v) {
        showTip(false, airLayout, infoBean.getKongtiao().get(1));
    }

    private void onUvLayoutClick(WeatherDetailBean.ResultBean.DataBean.LifeBean.InfoBean infoBean, View v) {
        showTip(true, uvLayout, infoBean.getZiwaixian().get(1));
    }

    private void onGuominLayoutClick(WeatherDetailBean.ResultBean.DataBean.LifeBean.InfoBean infoBean, View v) {
        showTip(false, guominLayout, infoBean.getGuomin().get(1));
    }

    private void onSportLayoutClick(WeatherDetailBean.ResultBean.DataBean.LifeBean.InfoBean infoBean, View v) {
        showTip(true, sportLayout, infoBean.getYundong().get(1));
    }

    private void onColdLayoutClick(WeatherDetailBean.ResultBean.DataBean.LifeBean.InfoBean infoBean, View v) {
        showTip(true, coldLayout, infoBean.getGanmao().get(1));
    }

    private void onClothLayoutClick(WeatherDetailBean.ResultBean.DataBean.LifeBean.InfoBean infoBean, View v) {
        showTip(false, clothLayout, infoBean.getChuanyi().get(1));
    }

    private void onDiaoyuLayoutClick(WeatherDetailBean.ResultBean.DataBean.LifeBean.InfoBean infoBean, View v) {
        showTip(false, diaoyuLayout, infoBean.getDiaoyu().get(1));
    }

    public void setActivity(Activity activity) {
        // Must be called before any life-index tap, since it creates the inflater, the tip view
        // and the popup. Because the popup is outside touchable, a touch outside it can dismiss
        // it.
        this.activity = activity;
        layoutInflater = activity.getLayoutInflater();
        tipView = layoutInflater.inflate(R.layout.weather_tip, null);
        tipContent = tipView.findViewById(R.id.tv_tip_content);
        tipTriangle = tipView.findViewById(R.id.iv_triangle);
        tipPopup = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipPopup.setOutsideTouchable(true);
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread. Only message 0x100 is
     * acted on. The bean is read from the field when the message is handled, so two quick updates
     * both render the newer one. After 400ms the content fades in and the animation layer is
     * updated.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x100) {
                WeatherView.this.updateViews(weatherData);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.d();
                        showWithAnimation(contentContainer);
                        updateCityWeather();
                    }
                }, 400);

            }
        }
    };

    /**
     * The text is set before calculateTipPosition measures tipView, so the popup's size matches
     * the new text. The coordinates are offsets from the top-left of the screen.
     */
    private void showTip(boolean left, View view, String text) {
        tipContent.setText(text);
        int[] xy = calculateTipPosition(left, view, tipView);
        tipPopup.showAtLocation(view, Gravity.TOP | Gravity.START, xy[0], xy[1]);
    }

    public void dismissTip() {
        // Does nothing when setActivity has not built the popup or the popup is hidden.
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }

    /**
     * 计算图tip显示的位置
     *
     * @param left        tip显示的箭头在左侧还是右侧 true:左侧；false:右侧
     * @param anchorView  anchor view控件
     * @param contentView content view控件
     * @return int[0]:x，int[1]:y
     */
    private static int[] calculateTipPosition(boolean left, View anchorView, View contentView) {
        int[] xy = new int[2];
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int anchorHeight = anchorView.getHeight();
        ScreenHelper.initScreenSize(anchorView.getContext());
        int screenWidth = ScreenHelper.getScreenWidth(anchorView.getContext());
        // measure(0, 0) passes unspecified specs for both dimensions, which yields the popup's
        // wrap-content size.
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        // On the left the popup starts 24dp from the screen edge; otherwise its right edge ends
        // 24dp from the right edge. For example, a 1080px screen, a 600px popup and density 3
        // (24dp = 72px) give x = 1080 - 600 - 72 = 408.
        if (left) {
            xy[0] = DensityUtil.dp2px(24);
        } else {
            xy[0] = screenWidth - popupWidth - DensityUtil.dp2px(24);
        }
        // The popup's bottom sits 10dp below the anchor's top edge on screen. For example, an
        // anchor at y = 800px, a 200px popup and 10dp = 30px give y = 800 - 200 + 30 = 630.
        xy[1] = location[1] - popupHeight + DensityUtil.dp2px(10);
        return xy;
    }

    /**
     * 预警弹窗
     */
    public void showWarning(final Activity activity, final PushBean pushBean, boolean show) {
        // The banner shows the warning title and opens the dialog on tap. Passing show as true
        // also opens the dialog immediately. pushBean must not be null.
        warningText.setVisibility(View.VISIBLE);
        warningText.setText(pushBean.getTitle());
        warningText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showWarningDialog(activity, pushBean);
            }
        });
        if (show) {
            showWarningDialog(activity, pushBean);
        }
    }

    /**
     * 显示预警
     */
    private void showWarningDialog(Activity activity, PushBean pushBean) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_weather_warning, null);
        TextView title = view.findViewById(R.id.title);
        TextView content = view.findViewById(R.id.tv_content);
        ImageView typeIcon = view.findViewById(R.id.type_icon);
        String titleText = pushBean.getTitle();
        // The icon is chosen by the color named in the title, checked in the order red, orange,
        // yellow, with weather_lan as the default. A title naming both red and yellow therefore
        // gets the red icon.
        int bg = R.mipmap.weather_lan;
        if (titleText.contains("红色")) {
            bg = R.mipmap.weather_hong;
        } else if (titleText.contains("橙色")) {
            bg = R.mipmap.weather_cheng;
        } else if (titleText.contains("黄色")) {
            bg = R.mipmap.weather_huang;
        }
        typeIcon.setBackgroundResource(bg);
        title.setText(titleText);
        content.setText(pushBean.getText());
        LoadingDialog dialog = new LoadingDialog(activity, LoadingDialog.TYPE_CUSTOM);
        // The dialog has no dim behind it, can be cancelled, and uses R.string.iknow as its
        // message.
        dialog.setView(view).setDimAmount(0f).setMessage(activity.getString(R.string.iknow)).setCancelable(true).show();
    }


    /**
     * Exact matches "0级" to "16级" become Chinese-numeral levels, with 0 and 1 both shown as 一级.
     * Any other text, such as a range like "3-4级", becomes an empty string. level must not be
     * null, because equals is called on it.
     */
    private String translateWindLevel(String level) {
        if (level.equals("1级") || level.equals("0级")) {
            level = "一级";
        } else if (level.equals("2级")) {
            level = "二级";
        } else if (level.equals("3级")) {
            level = "三级";
        } else if (level.equals("4级")) {
            level = "四级";
        } else if (level.equals("5级")) {
            level = "五级";
        } else if (level.equals("6级")) {
            level = "六级";
        } else if (level.equals("7级")) {
            level = "七级";
        } else if (level.equals("8级")) {
            level = "八级";
        } else if (level.equals("9级")) {
            level = "九级";
        } else if (level.equals("10级")) {
            level = "十级";
        } else if (level.equals("11级")) {
            level = "十一级";
        } else if (level.equals("12级")) {
            level = "十二级";
        } else if (level.equals("13级")) {
            level = "十三级";
        } else if (level.equals("14级")) {
            level = "十四级";
        } else if (level.equals("15级")) {
            level = "十五级";
        } else if (level.equals("16级")) {
            level = "十六级";
        } else {
            level = "";
        }
        return level;
    }

    /**
     * 设置背景透明度
     *
     * @param alpha 透明度
     */
    public void setBgAlpha(float alpha) {
        // Changes only the alpha of the view_bg layer.
        viewBg.setAlpha(alpha);
    }

    /**
     * True from the start to the end of the scroll view's panel animation. The outside-tap handler
     * does nothing while it is set.
     */
    private boolean animating;

    @Override
    public void onClick(View v) {
        // search_city_text shows the search view and runs the collapse animation.
        // cityname_container opens the panel unless it is already visible. locate_city clears the
        // manager's cache, starts a load with loadWeather(true) and collapses the panel.
        switch (v.getId()) {
            case R.id.search_city_text:
                citySearchView.setVisibility(View.VISIBLE);
                animateCitySearch(false);
                break;
            case R.id.cityname_container:
                if (citySearchContainer.getVisibility() == VISIBLE) {
                    return;
                }
                citySearchContainer.setVisibility(VISIBLE);

                animateCitySearch(true);
                break;
            case R.id.locate_city://点击重新定位
                WeatherManager.getInstance().clearCache();
                scrollView.e();
                stopWeatherAnimation();
                WeatherManager.getInstance().loadWeather(true);
                animateCitySearch(false);
                break;
        }
    }

    /**
     * Runs three 300ms animations. The scroll view shrinks to 0.9 and fades to 0.3 around a pivot
     * at 50% across and 20% down, and reverses on hide. fillAfter keeps that end state, and the
     * listener toggles animating. A hide marks the panel container INVISIBLE when the scroll view
     * animation ends.
     */
    private void animateCitySearch(boolean show) {
        float from;
        float to;
        float alphaFrom;
        float alphaTo;
        if (show) {
            from = 1f;
            to = 0.9f;
            alphaFrom = 1f;
            alphaTo = 0.3f;
        } else {
            from = 0.9f;
            to = 1f;
            alphaFrom = 0.3f;
            alphaTo = 1f;
        }
        AnimationSet animationSet = new AnimationSet(false);
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.2f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(alphaFrom, alphaTo);
        animationSet.setDuration(300);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                if (!show) {
                    citySearchContainer.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        //城市选择面板动画
        alphaFrom = 1f;
        // The panel content grows from 0 to 1 and fades in from its top center on show, and
        // shrinks and fades to 0 on hide. This set has no fillAfter, so on hide the container's
        // INVISIBLE state is what keeps the panel hidden afterwards.
        if (show) {
            alphaFrom = 0f;
            from = 0f;
            alphaTo = 1f;
            to = 1f;
        } else {
            from = 1f;
            alphaTo = 0;
            to = 0;
        }
        AnimationSet contentAnimationSet = new AnimationSet(true);
        ScaleAnimation contentScaleAnimation = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        alphaAnimation = new AlphaAnimation(alphaFrom, alphaTo);
        contentAnimationSet.setDuration(300);
        contentAnimationSet.addAnimation(contentScaleAnimation);
        contentAnimationSet.addAnimation(alphaAnimation);
        scrollView.startAnimation(animationSet);
        citySearchContent.startAnimation(contentAnimationSet);

        RotateAnimation rotateAnimation;
        if (show) {
            // The arrow turns 0 to 180 degrees on show and 180 to 360 on hide, around its own
            // center. fillAfter keeps it flipped while the panel is open.
            rotateAnimation = new RotateAnimation(0, 180, arrowImage.getWidth() * 0.5f, arrowImage.getHeight() * 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(180, 360, arrowImage.getWidth() * 0.5f, arrowImage.getHeight() * 0.5f);
        }
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(300);
        arrowImage.startAnimation(rotateAnimation);

    }


    public void resetCitySearch() {
        // Hides the search only when the search view exists and is visible; otherwise nothing
        // changes.
        if (citySearchView != null) {
            if (citySearchView.getVisibility() == View.VISIBLE) {
                citySearchView.hideSearch();
            }
        }
    }
}

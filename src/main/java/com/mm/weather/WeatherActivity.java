/*
 * Weather screen opened through the router with a weather data bean in its intent extras. When
 * that bean is present, its city goes to the WeatherManager singleton and the bean itself is
 * written to CacheManager under "weather", the entry the weather fragment reads. The WeatherView
 * is then initialised with the layout's image and the saved "curLunar" string whether or not a
 * bean arrived.
 */
package com.mm.weather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.common.bean.WeatherDetailBean;
import com.mm.common.util.CacheManager;
import com.mm.common.util.ConfigUtil;
import com.mm.common.util.LogUtils;
import com.mm.common.util.StatusBarUtils;
import com.mm.weather.views.WeatherView;

/**
 * @Description: 天气模块
 */
@Route(path = "/weather/weather_activity")
public class WeatherActivity extends Activity {


    @Autowired
    WeatherDetailBean.ResultBean.DataBean weatherData;

    private ImageView weatherImage;
    private WeatherView weatherView;
    private CacheManager cache;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        StatusBarUtils.setStatusBar(this);
        cache = CacheManager.getInstance(this);
        // ARouter injection fills weatherData from the extras; the explicit read below assigns the
        // same field again from the "weatherData" extra.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        weatherView = findViewById(R.id.weather_layout);
        weatherImage = findViewById(R.id.img);
        // A missing extras bundle, a bean of another type or a bean without realtime data throws
        // inside this block; the exception is only printed, nothing is cached, and the init call
        // after the block still runs.
        try {
            weatherData = (WeatherDetailBean.ResultBean.DataBean) getIntent().getExtras().getSerializable("weatherData");
            LogUtils.debug("传过来的对象-------->" + weatherData);
            if (weatherData != null) {
                String cityName = weatherData.getRealtime().getCity_name();
                WeatherManager.getInstance().setCityName(cityName);
                cache.put("weather", weatherData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        weatherView.init(this, weatherImage, ConfigUtil.getString("curLunar", ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view takes its own WeatherManager listener away when it leaves the window, so the
        // weather tab below keeps its listener.
        weatherView.resetCitySearch();
        weatherImage.setImageDrawable(null);
        weatherImage = null;
    }
}

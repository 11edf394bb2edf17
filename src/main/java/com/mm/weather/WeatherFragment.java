/*
 * Weather tab that shares the activity_weather layout with the weather activity, but takes its
 * data bean from the CacheManager "weather" entry instead of an intent, sets the manager's city
 * from it and initialises the WeatherView. It also listens on EventBus for push events. A warning
 * still cached from an earlier push is shown at load, and a new push whose extras carry warning=1
 * is shown and cached again. On destroy it unregisters, empties the WeatherManager listener list
 * and releases the image.
 */
package com.mm.weather;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.common.base.BaseFragment;
import com.mm.common.bean.PushBean;
import com.mm.common.bean.WeatherDetailBean;
import com.mm.common.callback.LifecycleCallback;
import com.mm.common.event.PushEvent;
import com.mm.common.util.CacheManager;
import com.mm.common.util.ConfigUtil;
import com.mm.common.util.LogUtils;
import com.mm.weather.views.WeatherView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 天气fragment
 */
@Route(path = "/weather/weather_fragment")
public class WeatherFragment extends BaseFragment implements LifecycleCallback {

    WeatherDetailBean.ResultBean.DataBean weatherData;
    private PushBean warningBean;
    private WeatherView weatherView;
    private ImageView weatherImage;
    //缓存
    private CacheManager cache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so Event only receives pushes while the
        // fragment exists.
        EventBus.getDefault().register(this);
        cache = CacheManager.getInstance(mActivity);
    }

    @Override
    protected void initView() {
        LogUtils.debug("initView");
        weatherView = mRootView.findViewById(R.id.weather_layout);
        weatherView.setActivity(mActivity);
        weatherImage = mRootView.findViewById(R.id.img);
    }

    @Override
    protected void initData() {
        try {
            // Reads the bean cached under "weather" by WeatherActivity or
            // WeatherManager.updateWeather; a null entry skips the city step, and a failed cast or
            // missing realtime data is caught so init still runs.
            weatherData = (WeatherDetailBean.ResultBean.DataBean) cache.getAsObject("weather");
            LogUtils.debug("传过来的对象-------->" + weatherData);
            if (weatherData != null) {
                String cityName = weatherData.getRealtime().getCity_name();
                WeatherManager.getInstance().setCityName(cityName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        weatherView.init(mActivity, weatherImage, ConfigUtil.getString("curLunar", ""));
        //获取推送警告，老的警告
        warningBean = (PushBean) cache.getAsObject("weather_warning");
        if (warningBean != null) {
            // A warning still held in the cache from an earlier push is shown with false as the
            // last argument, where a fresh push in Event passes true.
            weatherView.showWarning(mActivity,warningBean, false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PushEvent event) {
        //获得新的推送过来的值
        warningBean = event.getPushBean();
        if (warningBean != null) {
            Map<String, String> extras = warningBean.getExtra();
            LogUtils.debug("得到的-------->" + extras);
            if (extras != null) {
                // Only pushes whose extras map has "warning" equal to "1" count; a missing key
                // gives null, which equals rejects without throwing.
                if ("1".equals(extras.get("warning"))) {
                    weatherView.showWarning(mActivity,warningBean, true);
                    // Stored with a time argument of 60 * 60 = 3600, so initData shows it again on
                    // a later start only while the cache still returns it.
                    cache.put("weather_warning", warningBean, 60 * 60);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        weatherView.resetCitySearch();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Empties the shared singleton's whole listener list, not only this screen's, and nulls
        // it, so the next addListener starts a new list.
        WeatherManager.getInstance().clearListeners();
        weatherImage.setImageDrawable(null);
        weatherImage = null;
    }

    @Override
    public boolean onBackPressed() {
        weatherView.dismissTip();
        return false;
    }
}

/*
 * Process-wide singleton that resolves a city, fetches its weather over HTTP, holds the latest
 * data bean in memory and in CacheManager under "weather", and reports to registered Listener
 * objects. loadWeather picks the city: the stored cityName, else a cached "IpBean" city, else a
 * fix from LocationManager. queryWeather and refreshWeather issue the request and pass results
 * through updateWeather, which stores the bean and notifies listeners. Listeners get
 * onWeatherUpdated with new data or onStatusChanged with a numeric code.
 */
package com.mm.weather;

import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.mm.base.app.AppContextHolder;
import com.mm.common.bean.IpBean;
import com.mm.common.bean.WeatherDetailBean;
import com.mm.common.util.ApiConfig;
import com.mm.common.util.CacheManager;
import com.mm.common.util.ChannelUtil;
import com.mm.common.util.DensityUtils;
import com.mm.common.util.LocationManager;
import com.mm.common.util.LogUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;

import java.io.File;
import java.util.ArrayList;

/**
 * @Description: 天气管理类
 */
public class WeatherManager {

    /**
     * Created on the first addListener and set back to null by clearListeners, which is why every
     * notification loop checks for null before iterating.
     */
    private ArrayList<Listener> listeners;
    /**
     * Package-private city read by loadWeather; the screens set it from their bean, and the cached
     * IP city or a location fix fills it when empty.
     */
    String cityName;
    //当前气象信息
    private WeatherDetailBean.ResultBean.DataBean weatherInfo = new WeatherDetailBean.ResultBean.DataBean();
    //缓存地址
    private String cacheFilePath = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + AppContextHolder.getContext().getPackageName() + "/weatherJson";

    //单例模式
    public static WeatherManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class, and
     * class initialisation runs once even with concurrent callers.
     */
    private static class SingletonHolder {
        private static WeatherManager instance = new WeatherManager();
    }

    /**
     * The field initialisers read AppContextHolder.getContext() for the package name in
     * cacheFilePath, so the first getInstance call needs that context available or construction
     * throws.
     */
    private WeatherManager() {
    }

    public void addListener(Listener weatherListener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Duplicates, by equals, are ignored, so a listener added twice is notified once per
        // event.
        if (!listeners.contains(weatherListener)) {
            listeners.add(weatherListener);
        }
    }

    public void removeListener(Listener weatherListener) {
        if (listeners != null) {
            listeners.remove(weatherListener);
        }
    }

    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }


    /**
     * With no network, listeners get status 1, but the method goes on to resolve a city and query
     * anyway. When cityName is set and onlyNet is false, that city is queried at once; otherwise a
     * cached "IpBean" city replaces cityName, and a location fix starts only when that entry or
     * its city is missing. Example: cityName empty and cached IP city present, so the IP city is
     * queried.
     */
    public void loadWeather(boolean onlyNet) {
        //先检查网络
        if (!DensityUtils.isNetworkConnected(AppContextHolder.getContext())) {
            if (listeners != null && listeners.size() > 0) {
                for (Listener listener : listeners) {
                    listener.onStatusChanged(1);
                }
            }
        }
        LogUtils.debug("得到的------->" + cityName);
        if (TextUtils.isEmpty(cityName) || onlyNet) {
            IpBean.Bean ipBean = (IpBean.Bean) CacheManager.getInstance(AppContextHolder.getContext()).getAsObject("IpBean");
            if (ipBean != null && !TextUtils.isEmpty(ipBean.getCity())) {
                // Goes through the singleton, which is this same object, so the cityName read on
                // the next line is the value just set.
                WeatherManager.getInstance().setCityName(ipBean.getCity());
                queryWeather(cityName);
            }else {
                //确实为空就定位
                LocationManager manager = new LocationManager();
                // Asynchronous: loadWeather returns at once, and the query or status 5 comes later
                // from onLocationResult.
                manager.startLocation(location -> onLocationResult(location));
            }
        } else {
            queryWeather(cityName);
        }
    }

    /**
     * 收到定位信息
     */
    private void onLocationResult(AMapLocation location) {
        // AMapLocation reports success with error code 0; any other code, or a null location,
        // falls through to status 5 below.
        if (location != null && location.getErrorCode() == 0) {
            LogUtils.debug("得到的----再一次定位--->" + location.getCity());
            try {
                String city = location.getCity();
                IpBean.Bean ipBean = new IpBean.Bean(location.getProvince(),city);
                // Caching the located city as "IpBean" lets later loadWeather calls skip locating;
                // the return then keeps the status 5 loop from running on success.
                CacheManager.getInstance(AppContextHolder.getContext()).put("IpBean", ipBean);
                WeatherManager.getInstance().setCityName(ipBean.getCity());
                //接口传递
                ChannelUtil.updateLocation(ipBean);
                queryWeather(cityName);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (listeners != null && listeners.size() > 0) {
            for (Listener listener : listeners) {
                listener.onStatusChanged(5);
            }
        }
    }

    /**
     * Sends the city and ApiConfig.WEATHER_KEY as query parameters to the onebox weather endpoint.
     * Success passes the data to updateWeather with notification on; failure shows a toast and
     * sends status 4 to every listener.
     */
    public void queryWeather(final String cityname) {
        //查询cityname的天气
        XHttp.get("/onebox/weather/query?cityname=" + cityname + "&key=" + ApiConfig.WEATHER_KEY).baseUrl("https://op.juhe.cn/")
                .execute(new CallBackProxy<WeatherDetailBean<WeatherDetailBean.ResultBean>, WeatherDetailBean.ResultBean>(new SimpleCallBack<WeatherDetailBean.ResultBean>() {
                    @Override
                    public void onSuccess(WeatherDetailBean.ResultBean resultBean) throws Throwable {
                        //读取结果
                        updateWeather(resultBean.getData(), true);
                    }

                    @Override
                    public void onError(ApiException error) {
                        Toast.makeText(AppContextHolder.getContext(), cityname + "天气查询失败", Toast.LENGTH_SHORT).show();
                        if (listeners != null && listeners.size() > 0) {
                            for (Listener listener : listeners) {
                                listener.onStatusChanged(4);
                            }
                        }

                    }
                }) {
                });
    }

    /**
     * 获取缓存的天气信息，如果没有返回null
     */
    public WeatherDetailBean.ResultBean.DataBean getCachedWeather() {
        // Returns the cached bean only when it is at most 30 minutes old, but loads it into
        // weatherInfo, without notifying, even when stale. Age is now in ms minus DataUptime times
        // 1000, divided by 60000 and truncated. Data stamped 1,850 s ago gives 1,850,000 / 60,000
        // = 30 and is returned; at 1,860 s it gives 31 and null. A DataUptime of 0 also gives
        // null.
        WeatherDetailBean.ResultBean.DataBean weatherBean = (WeatherDetailBean.ResultBean.DataBean) CacheManager.getInstance(AppContextHolder.getContext()).getAsObject("weather");
        LogUtils.debug("是否有缓存---->" + weatherBean);
        if (weatherBean != null) {
            //更新到内存中
            updateWeather(weatherBean, false);
            if (weatherInfo.getRealtime().getDataUptime() != 0) {
                if ((System.currentTimeMillis() - weatherInfo.getRealtime().getDataUptime() * 1000) / (60 * 1000) <= 30) {
                    return weatherInfo;
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // weatherInfo is replaced with an empty bean, so getWeatherInfo does not return null
        // afterwards. The file at cacheFilePath and the CacheManager "weather" entry are deleted.
        if (weatherInfo != null) {
            weatherInfo = null;
            weatherInfo = new WeatherDetailBean.ResultBean.DataBean();
            CacheManager.getInstance(AppContextHolder.getContext()).remove("weather");
            File file = new File(cacheFilePath);
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Refreshes by the city in the current weatherInfo, not the cityName field. Without realtime
     * data, as right after clearCache, no request is made, and each listener gets 5 when cityName
     * is empty or 4 otherwise. Realtime data with an empty city falls back to loadWeather(false).
     * The no-network toast does not stop the request.
     */
    public void refreshWeather() {
        if (!DensityUtils.isNetworkConnected(AppContextHolder.getContext())) {
            Toast.makeText(AppContextHolder.getContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
        }
        if (weatherInfo != null && weatherInfo.getRealtime() != null) {
            LogUtils.debug("mWeatherInfo.getRealtime().getCity_name())----->"+weatherInfo.getRealtime().getCity_name());
            if (TextUtils.isEmpty(weatherInfo.getRealtime().getCity_name())) {
                loadWeather(false);
            } else {
                final String city = weatherInfo.getRealtime().getCity_name();
                XHttp.get("/onebox/weather/query?cityname=" + city + "&key=" + ApiConfig.WEATHER_KEY).baseUrl("https://op.juhe.cn/")
                        .execute(new CallBackProxy<WeatherDetailBean<WeatherDetailBean.ResultBean>, WeatherDetailBean.ResultBean>(new SimpleCallBack<WeatherDetailBean.ResultBean>() {
                            @Override
                            public void onSuccess(WeatherDetailBean.ResultBean resultBean) throws Throwable {
                                //读取结果
                                updateWeather(resultBean.getData(), true);
                            }

                            @Override
                            public void onError(ApiException error) {
                                Toast.makeText(AppContextHolder.getContext(), city + "天气查询失败", Toast.LENGTH_SHORT).show();
                                if (listeners != null && listeners.size() > 0) {
                                    for (Listener listener : listeners) {
                                        listener.onStatusChanged(4);
                                    }
                                }
                            }
                        }) {
                        });
            }
            // Keeps the status loop below from running once a request or loadWeather has been
            // started.
            return;
        }
        if (listeners != null && listeners.size() > 0) {
            for (Listener listener : listeners) {
                if (TextUtils.isEmpty(cityName)) {
                    listener.onStatusChanged(5);
                } else {
                    listener.onStatusChanged(4);
                }

            }
        }
    }


    public WeatherDetailBean.ResultBean.DataBean getWeatherInfo() {
        return weatherInfo;
    }

    /**
     * @param notifyListeners 是否通知监听者
     */
    private void updateWeather(WeatherDetailBean.ResultBean.DataBean bean, boolean notifyListeners) {
        // The cache write comes before the assignment, so if put throws, weatherInfo keeps its old
        // value. Listeners are told, either updated or status 4, only when notifyListeners is true.
        try {
            CacheManager.getInstance(AppContextHolder.getContext()).put("weather", bean);
            weatherInfo = bean;
            if (notifyListeners && listeners != null && listeners.size() > 0) {
                for (Listener listener : listeners) {
                    listener.onWeatherUpdated(bean);
                }
            }
        } catch (Exception e) {
            if (notifyListeners && listeners != null && listeners.size() > 0) {
                for (Listener listener : listeners) {
                    listener.onStatusChanged(4);
                }
            }
        }
    }

    /**
     * Maps a weather index from 0 to 33 to an icon, and several indices share one. For example, 7
     * and 21 both give the small-rain icon, and 10, 11, 12, 24 and 25 give the heavy-rain icon.
     * Any other index returns 0, which is never a valid resource id, so callers have to check for
     * it.
     */
    public int getWeatherIcon(int weatherIndex) {
        switch (weatherIndex) {
            case 0:
                return R.mipmap.ic_sunny;//"晴"
            case 1:
                return R.mipmap.ic_cloudy;//"多云"
            case 2:
                return R.mipmap.ic_shade;//"阴"
            case 3:
                return R.mipmap.ic_shower;//"阵雨"
            case 4:
                return R.mipmap.ic_thumder_rain;//"雷阵雨"
            case 5:
                return R.mipmap.ic_thumder_rain_with_hail;//"雷阵雨伴有冰雹"
            case 6:
                return R.mipmap.ic_rain_with_snow;//"雨夹雪"
            case 7:
            case 21:
                return R.mipmap.ic_rain_small;//"小雨"
            case 8:
            case 22:
                return R.mipmap.ic_rain_middle;//"中雨"
            case 9:
            case 23:
                return R.mipmap.ic_rain_big;//"大雨"
            case 10:
            case 11:
            case 12:
            case 24:
            case 25:
                return R.mipmap.ic_rain_very_big;//"暴雨"
            case 13:
                return R.mipmap.ic_snow_shower;//"阵雪"
            case 14:
            case 26:
                return R.mipmap.ic_snow_small;//"小雪"
            case 15:
            case 27:
                return R.mipmap.ic_snow_middle;//"中雪"
            case 16:
            case 28:
                return R.mipmap.ic_snow_big;//"大雪"
            case 17:
                return R.mipmap.ic_snow_very_big;//"暴雪"
            case 18:
                return R.mipmap.ic_flog;//"雾"
            case 19:
                return R.mipmap.ic_cold_rain;//"冻雨"
            case 20:
            case 29:
            case 30:
            case 31:
                return R.mipmap.ic_sand_storm;//"沙尘暴"
            case 32:
            case 33:
                return R.mipmap.ic_smog;//"浮尘"
            default:
                return 0;
        }
    }

    /**
     * Status codes sent by this class are 1 for no network, 4 for a failed query or update, and 5
     * when location fails or no city is known.
     */
    public interface Listener {
        //天气更新
        void onWeatherUpdated(WeatherDetailBean.ResultBean.DataBean dataBean);
        //网络异常，城市异常
        void onStatusChanged(int type);
    }

    /**
     * Tests the realtime condition text in a fixed order and returns the first hit, so order
     * decides mixed conditions. "雷阵雨" contains both 雷 and 雨 and gives 102, "雨夹雪" gives 101 rather
     * than 100, and "晴转多云" gives 103. Missing data, empty text or none of the five characters
     * gives -1.
     */
    public int getWeatherType() {
        if (weatherInfo != null && weatherInfo.getRealtime() != null && weatherInfo.getRealtime().getWeather() != null && !TextUtils.isEmpty(weatherInfo.getRealtime().getWeather().getInfo())) {
            String conditionName = weatherInfo.getRealtime().getWeather().getInfo();
            if (conditionName.contains("雷")) {
                return 102;
            }
            if (conditionName.contains("雨")) {
                return 101;
            }
            if (conditionName.contains("云")) {
                return 103;
            }
            if (conditionName.contains("雪")) {
                return 100;
            }
            if (conditionName.contains("晴")) {
                return 104;
            }
        }
        return -1;
    }

}

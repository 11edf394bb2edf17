/*
 * Serves ad, weather, news and per-day records from one shared instance, each through a suspend
 * function. The ad call is a Retrofit service whose Deferred is awaited directly. The other three
 * wrap XHttp callbacks in suspendCoroutine: a SimpleCallBack subclass resumes the coroutine with
 * the extracted value or the ApiException. A CallBackProxy subclass wraps that callback so XHttp
 * knows the outer response type to parse. fetchAd and fetchNews add a seconds timestamp and an MD5
 * sign built from the other parameters.
 */
package com.mm.calendar.network

import com.mm.calendar.api.AdApi
import com.mm.calendar.bean.NativeNewsBean
import com.mm.calendar.bean.NewsBean
import com.mm.calendar.bean.RiLiAdBean
import com.mm.calendar.bean.YellowBean3
import com.mm.common.bean.IpBean
import com.mm.common.bean.WeatherDetailBean
import com.mm.common.util.ApiConfig
import com.mm.common.util.ApiRequestUtil
import com.mm.common.util.ChannelUtil
import com.mm.common.util.ConfigUtil
import com.mm.common.util.MD5Util
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.cache.model.CacheMode
import com.xuexiang.xhttp2.cache.model.CacheResult
import com.xuexiang.xhttp2.callback.CallBack
import com.xuexiang.xhttp2.callback.CallBackProxy
import com.xuexiang.xhttp2.callback.SimpleCallBack
import com.xuexiang.xhttp2.exception.ApiException
import java.util.Random
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * 类介绍：数据仓库
 *
 */
class CalendarRepository private constructor() {

    companion object {
        @Volatile
        private var instance: CalendarRepository? = null

        fun getInstance(): CalendarRepository {
            return instance ?: synchronized(this) {
                instance
                    ?: CalendarRepository().also {
                        instance = it
                    }
            }
        }
    }

    private val adApi = RetrofitClient.createService(AdApi::class.java)

    suspend fun fetchAd(): RiLiAdBean {
        val timestamp = System.currentTimeMillis() / 1000
        // LinkedHashMap keeps insertion order; sign is added only after buildSignText has run, so
        // the signed text covers timestamp alone.
        val map = LinkedHashMap<String, Any>()
        map["timestamp"] = timestamp
        val signStr = ApiRequestUtil.buildSignText(map)
        map["sign"] = MD5Util.encode(signStr)
        // Suspends until the Deferred completes; a failed request rethrows its exception here.
        return adApi.fetchAd(map).await()
    }

    suspend fun fetchWeather(ipBean: IpBean.Bean): WeatherDetailBean.ResultBean.DataBean {
        // Suspends until WeatherCallback resumes cont with the data or with the ApiException; a
        // continuation may be resumed only once.
        return suspendCoroutine { cont ->
            WeatherCallback(cont).also {
                ChannelUtil.check(ipBean)
                XHttp.get("/onebox/weather/query?cityname=${ipBean.city}&key=${ApiConfig.key}")
                    .baseUrl("http://op.juhe.cn/")
                    .cacheMode(CacheMode.FIRST_REMOTE)
                    .cacheKey("getweather")
                    .execute(WeatherRequest(cont, it))
            }
        }
    }

    suspend fun fetchNews(typeId: String?): ArrayList<NewsBean.DataBean> {
        return suspendCoroutine { cont ->
            val timestamp = System.currentTimeMillis() / 1000
            mutableMapOf<String, Any?>().also { map ->
                map["typeid"] = typeId
                map["timestamp"] = timestamp
                // nextInt(5) yields 0 to 4, so p ranges from 1 to 5; for example, 0 gives 1. It is
                // set before sign, so it is part of the signed text.
                map["p"] = Random().nextInt(5) + 1
                // buildSignText sees typeid, timestamp and p, but not sign itself; typeid may be
                // null.
                map["sign"] = MD5Util.encode(
                    ApiRequestUtil.buildSignText(map)
                )
                NewsCallback(cont).also {
                    XHttp.get("/api/wnl/article")
                        .params(map)
                        .cacheMode(CacheMode.FIRST_REMOTE)
                        .cacheKey("getNews$typeId")
                        .cacheTime(1296000L)
                        .execute(NewsRequest(cont, it))
                }
            }
        }
    }

    suspend fun fetchYellowDay(year: Int, month: Int, day: Int): YellowBean3.DataBean.ListBean {
        return suspendCoroutine { cont ->
            mutableMapOf<String, Any>().also { map ->
                map["year"] = year
                map["month"] = month
                map["day"] = day
                map["yellow"] = "1"
                map["isfan"] = if (ConfigUtil.isFan()) "1" else "0"
                YellowCallback(cont).also {
                    XHttp.get("/api/wnl/main")
                        .params(ApiRequestUtil.signParams(map))
                        .cacheMode(CacheMode.FIRST_REMOTE)
                        .cacheKey("${year}/${month}/${day}2.0")
                        .cacheTime(1296000L)
                        .execute(YellowRequest(cont, it))
                }
            }
        }

    }

    /**
     * The proxy's first type argument is the outer response class that XHttp parses; the wrapped
     * callback receives only the inner ResultBean.
     */
    private class WeatherRequest(
        val cont: Continuation<WeatherDetailBean.ResultBean.DataBean>,
        callback: CallBack<WeatherDetailBean.ResultBean>
    ) : CallBackProxy<WeatherDetailBean<WeatherDetailBean.ResultBean>, WeatherDetailBean.ResultBean>(callback)

    private class WeatherCallback(val cont: Continuation<WeatherDetailBean.ResultBean.DataBean>) :
        SimpleCallBack<WeatherDetailBean.ResultBean>() {

        override fun onSuccess(response: WeatherDetailBean.ResultBean) {
            onWeatherLoaded(response)
        }

        private fun onWeatherLoaded(response: WeatherDetailBean.ResultBean) {
            // Only the data part of the result reaches the suspended fetchWeather caller.
            cont.resume(response.data)
        }

        override fun onError(e: ApiException) {
            // Makes the suspended caller throw e.
            cont.resumeWithException(e)
        }
    }


    /**
     * Same pairing as for weather, but the inner value is a CacheResult, so the callback gets the
     * list together with its cache information.
     */
    private class NewsRequest(
        val cont: Continuation<ArrayList<NewsBean.DataBean>>,
        callback: CallBack<CacheResult<ArrayList<NewsBean.DataBean>>>
    ) : CallBackProxy<NewsBean<CacheResult<ArrayList<NewsBean.DataBean>>>, CacheResult<ArrayList<NewsBean.DataBean>>>(
        callback
    )

    private class NewsCallback(val cont: Continuation<ArrayList<NewsBean.DataBean>>) :
        SimpleCallBack<CacheResult<ArrayList<NewsBean.DataBean>>>() {

        override fun onSuccess(response: CacheResult<ArrayList<NewsBean.DataBean>>) {
            onNewsLoaded(response)
        }

        private fun onNewsLoaded(response: CacheResult<ArrayList<NewsBean.DataBean>>) {
            // data is the article list, whether it came from the network or from the cache.
            cont.resume(response.data)
        }

        override fun onError(e: ApiException) {
            cont.resumeWithException(e)
        }

    }

    /**
     * The outer response type here is NativeNewsBean, while the callback still receives a
     * CacheResult of YellowBean3.DataBean.
     */
    private class YellowRequest(
        val cont: Continuation<YellowBean3.DataBean.ListBean>, callback: CallBack<CacheResult<YellowBean3.DataBean>>
    ) : CallBackProxy<NativeNewsBean<CacheResult<YellowBean3.DataBean>>,
            CacheResult<YellowBean3.DataBean>>(callback)

    private class YellowCallback(private val cont: Continuation<YellowBean3.DataBean.ListBean>) :
        SimpleCallBack<CacheResult<YellowBean3.DataBean>>() {

        override fun onSuccess(response: CacheResult<YellowBean3.DataBean>) {
            onYellowLoaded(response)
        }

        override fun onError(e: ApiException) {
            cont.resumeWithException(e)
        }

        private fun onYellowLoaded(response: CacheResult<YellowBean3.DataBean>) {
            // Requires list to be non-null and non-empty, and returns only its first entry; a null
            // or empty list throws here instead of resuming cont.
            cont.resume(response.data.list?.get(0)!!)
        }
    }

}

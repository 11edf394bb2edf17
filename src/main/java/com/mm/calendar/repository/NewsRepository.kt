/*
 * Wraps CalendarRepository in a process-wide singleton and forwards each suspend call to it
 * unchanged. getInstance uses double-checked locking, so concurrent first calls still create only
 * one instance.
 */
package com.mm.calendar.repository

import com.mm.calendar.bean.NewsBean
import com.mm.calendar.bean.RiLiAdBean
import com.mm.calendar.bean.YellowBean3
import com.mm.calendar.network.CalendarRepository
import com.mm.common.bean.IpBean
import com.mm.common.bean.WeatherDetailBean

class NewsRepository private constructor(private val api: CalendarRepository) {
    companion object {

        /**
         * Volatile makes sure a thread reading instance outside the lock sees a fully constructed
         * object.
         */
        @Volatile
        private var instance: NewsRepository? = null

        /**
         * Only the call that creates the instance uses net; every later call returns the existing
         * instance and ignores its argument.
         */
        fun getInstance(net: CalendarRepository): NewsRepository {
            var cached = instance
            if (cached == null) {
                synchronized(this) {
                    cached = instance
                    if (cached == null) {
                        cached = NewsRepository(net).apply {
                            instance = this
                        }
                    }
                }
            }
            return cached!!
        }
    }


    suspend fun fetchYellow(year: Int, month: Int, day: Int): YellowBean3.DataBean.ListBean? = api.fetchYellowDay(year, month, day)
    suspend fun fetchWeather(bean: IpBean.Bean): WeatherDetailBean.ResultBean.DataBean = api.fetchWeather(bean)

    suspend fun fetchRiLiAd(): RiLiAdBean = api.fetchAd()


    /**
     * Uses channel "69" when no id is given; FragmentViewModel requests both this default and
     * "45".
     */
    suspend fun fetchNews(channelId: String = "69"): ArrayList<NewsBean.DataBean> = api.fetchNews(channelId)

}

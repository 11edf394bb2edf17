/*
 * Fetches calendar-screen data and exposes it as LiveData. Each public method starts a coroutine
 * with BaseViewModel's launch, awaits a NewsRepository suspend call, and posts the result with
 * postValue. Because postValue hands values to the main thread, these methods can be called from
 * any thread.
 */
package com.mm.calendar.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.mm.calendar.bean.NativeNewsBean
import com.mm.calendar.bean.NewsBean
import com.mm.calendar.bean.RiLiAdBean
import com.mm.calendar.bean.YellowBean3
import com.mm.calendar.network.BaseViewModel
import com.mm.calendar.network.CalendarRepository
import com.mm.calendar.repository.NewsRepository
import com.mm.common.bean.IpBean
import com.mm.common.bean.WeatherDetailBean

class FragmentViewModel(application: Application) : BaseViewModel(application) {
    /**
     * A process-wide singleton; every FragmentViewModel shares the same repository.
     */
    private val repository = NewsRepository.getInstance(CalendarRepository.getInstance())
    var getYellowLD = MutableLiveData<YellowBean3.DataBean.ListBean>()
    var weatherLD = MutableLiveData<WeatherDetailBean.ResultBean.DataBean>()
    var riLiAdLD = MutableLiveData<RiLiAdBean>()
    var getNativeNewsLD = MutableLiveData<List<NativeNewsBean.DataBean>>()
    var getNewsLD = MutableLiveData<ArrayList<NewsBean.DataBean>>()

    fun getYellowList(year: Int, month: Int, day: Int) {
        launch {
            val yellowDay = repository.fetchYellow(year, month, day)
            getYellowLD.postValue(yellowDay)
        }
    }

    fun getWeather(ipBean: IpBean.Bean) {
        launch {
            val dataBean = repository.fetchWeather(ipBean)
            weatherLD.postValue(dataBean)
        }
    }

    fun getRiLiAd() {
        launch {
            riLiAdLD.postValue(repository.fetchRiLiAd())

        }
        // Both news lists go to the same LiveData: first the default channel, then channel "45".
        // Because postValue keeps only the latest value still pending, an observer may receive
        // just the second list.
        launch {
            getNewsLD.postValue(repository.fetchNews())
            getNewsLD.postValue(repository.fetchNews("45"))
        }
    }


}

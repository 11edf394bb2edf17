/*
 * Shows the almanac for one chosen day in a RecyclerView and lets the user step, pick or jump back
 * to today. Every date request goes through getYellowList on the activity-scoped
 * FragmentViewModel, and the yellow-data LiveData answers into updateAlmanac, which records the
 * selected date, refreshes adapter rows and the date header. EventBus events bring the calendar
 * date, which also fixes "today" the first time, and a news list that adds rows to channelKeys.
 * onViewCreated must build channelKeys and the adapter before registering on EventBus, and
 * onDestroyView unregisters and releases the adapter.
 */
package com.mm.calendar.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bianxianmao.sdk.BDAdvanceButtonAd
import com.bianxianmao.sdk.manager.BDManager
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarUtil
import com.mm.base.app.AppContextHolder
import com.mm.calendar.App
import com.mm.calendar.R
import com.mm.calendar.ViewClickUtils
import com.mm.calendar.activity.BrowserActivity
import com.mm.calendar.activity.CompassActivity
import com.mm.calendar.activity.ZeJiNewActivity
import com.mm.calendar.adapter.AlmanacAdapter
import com.mm.calendar.bean.YellowBean3
import com.mm.calendar.event.CalendarHolder
import com.mm.calendar.event.NewsListHolder
import com.mm.calendar.model.FragmentViewModel
import com.mm.calendar.utils.CalendarTextUtil
import com.mm.calendar.view.CalendarPickerDialog
import com.mm.common.base.BaseModel
import com.mm.common.base.BasePresenter
import com.mm.common.bean.WeatherDetailBean
import com.mm.common.util.CacheManager
import com.mm.common.util.ChannelUtil
import com.mm.common.util.ConfigUtil
import com.mm.common.util.Misc
import io.reactivex.functions.Consumer
import java.io.Serializable
import java.util.Random
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also acts as the click listener for the three header views wired in onViewCreated, and for any
 * other view handed this listener whose id onClick handles.
 */
class AlmanacFragment : BaseMvpFragment<BasePresenter<*, *>, BaseModel>(), View.OnClickListener {

    /**
     * Assigned as a side effect of getLayoutId, so it stays null until the base class has asked
     * for the layout.
     */
    var mContext: Context? = null
        private set
    private var selectedDate: Calendar? = null
    /**
     * Zero means today is not yet known; the first CalendarHolder event fills all three.
     */
    private var todayYear = 0
    private var todayMonth = 0
    private var todayDay = 0
    /**
     * Written only by updateAlmanac, and read by the arrows, the date picker and the detail link.
     */
    private var selectedYear = 0
    private var selectedMonth = 0
    private var selectedDay = 0 // Represents the currently selected date day
    /**
     * The last item shown, passed on to the compass screen.
     */
    private var almanacItem: YellowBean3.DataBean.ListBean? = null
    var adapter: AlmanacAdapter? = null
        private set
    /**
     * Ordered row keys handed to the adapter, then changed in place, each change followed by
     * notifyDataSetChanged.
     */
    var channelKeys: MutableList<String>? = null
        private set
    /**
     * Scoped to the activity, so other fragments of that activity share it; stays null if the
     * fragment had no activity when first read.
     */
    private val viewModel: FragmentViewModel? by lazy { activity?.let { ViewModelProvider(it).get(FragmentViewModel::class.java) } }

    override fun getLayoutId(): Int {
        mContext = activity
        return R.layout.fragment_second
    }

    override fun initViews() {
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel?.getYellowLD?.observe(this, Observer { yellowData -> updateAlmanac(yellowData) })

        val weatherObserver = object : Observer<Any?> {
            override fun onChanged(data: Any?) {
                // Casts the value, so anything other than this bean or null throws here.
                saveWeather(data as WeatherDetailBean.ResultBean.DataBean?)
            }

            private fun saveWeather(weatherResult: WeatherDetailBean.ResultBean.DataBean?) {
                CacheManager.getInstance(AppContextHolder.getContext()).put("weather", weatherResult as Serializable?)
            }
        }
        viewModel?.weatherLD?.observe(this, weatherObserver)

        // Needs more than one item whose first typeid is "69"; then an "f" row is appended and the
        // list handed to the adapter.
        viewModel?.getNewsLD?.observe(this, Observer { newsList ->
            if (newsList != null && newsList.size > 1) {
                val firstItem = newsList[0]
                if ("69" == firstItem.typeid) {
                    channelKeys?.add("f")
                    adapter?.setNewsList(newsList)
                    adapter?.notifyDataSetChanged()
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        channelKeys = mutableListOf("a", "b", "c", "e")
        // The non-null assertions rely on getLayoutId having already set mContext.
        val recyclerView: RecyclerView = requireView().findViewById(R.id.myRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mContext!!)
        adapter = AlmanacAdapter(mContext!!, channelKeys!!, this)

        recyclerView.adapter = adapter
        // Registered once the keys and adapter exist, as a sticky news list arrives during the call.
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        ViewClickUtils.setSingleClickListener(requireView().findViewById<View>(R.id.fl_current), this)
        ViewClickUtils.setSingleClickListener(requireView().findViewById<View>(R.id.tv_month_day), this)
        ViewClickUtils.setSingleClickListener(requireView().findViewById<View>(R.id.go_toutiao), this)

        // Reports the OAID when one exists; otherwise asks for READ_PHONE_STATE and reports the
        // IMEI only if granted, so a denial reports nothing.
        if (App.hasOaid()) {
            ViewClickUtils.reportImei(mContext!!, App.getOaid())
        } else {
            com.luck.picture.lib.j.b(activity as Activity)
                .b("android.permission.READ_PHONE_STATE")
                .subscribe(Consumer { granted ->
                    if (granted) {
                        ViewClickUtils.reportImei(mContext!!, Misc.getImei(activity as Context?))
                    }
                })
        }

        // The ad is loaded only once the SDK reports it is initialised.
        if (BDManager.getStance().issInit()) {
            BDAdvanceButtonAd(activity as Activity?, requireView().findViewById(R.id.title_ad_layout), "YOUR_AD_SLOT_ID").loadAd()
        }
    }

    /**
     * A year of 0 stands for today; if today is still unknown that request is for 0/0/0 too.
     */
    fun loadYellowList(year: Int, month: Int, day: Int) {
        if (year == 0) {
            viewModel?.getYellowList(todayYear, todayMonth, todayDay)
        } else {
            viewModel?.getYellowList(year, month, day)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(event: CalendarHolder) {
        selectedDate = event.calendar
        selectedDate?.let {
            viewModel?.getYellowList(it.year, it.month, it.day)
            // Only the first event sets today, so later picks from the calendar do not move it.
            if (todayYear == 0) {
                todayYear = it.year
                todayMonth = it.month
                todayDay = it.day
            }
        }
    }

    /**
     * Sticky, so the last list posted before registering is delivered during register.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun Event(holder: NewsListHolder) {
        try {
            for (newsData in holder.newsList) {
                if ("7" == newsData?.id) {
                    // With the starting keys a, b, c, e, inserting at index 3 gives a, b, c, d, e;
                    // the contains check keeps a second list from adding "d" again.
                    if ("1" == newsData.display && "1001" == ChannelUtil.getValue("CHANNEL_DENGTA")) continue
                    // A later list (the sticky one, then a fresh one) replaces the row's data.
                    if (channelKeys?.contains("d") == false) channelKeys?.add(3, "d")
                    adapter?.setNewsData(newsData)
                    adapter?.notifyDataSetChanged()
                } else if ("8" == newsData?.id && !newsData.list.isNullOrEmpty()) {
                    // Picks one entry at random and writes DEFAULT_URL only when it differs from
                    // the stored value.
                    val randomIndex = Random().nextInt(newsData.list.size)
                    val url = newsData.list[randomIndex].url
                    if (ConfigUtil.getString("DEFAULT_URL") != url) ConfigUtil.putString("DEFAULT_URL", url)
                }
            }
        } catch (e: Exception) {
            // Any exception ends the loop, so entries after the failing one are not handled.
            e.printStackTrace()
        }
    }

    /**
     * 这个是上面的切换，和下面View点击的切换
     */
    fun updateAlmanac(almanacData: YellowBean3.DataBean.ListBean?) {
        // A null result leaves the shown day and the selected date unchanged.
        if (almanacData == null) return

        selectedYear = almanacData.gregorian_year
        selectedMonth = almanacData.gregorian_month
        selectedDay = almanacData.gregorian_day
        almanacItem = almanacData
        adapter?.setDayInfo(almanacData)
        // Refreshes rows 0 to 2 and the row before last; with 6 items that is row 4.
        adapter?.notifyItemChanged(0)
        adapter?.notifyItemChanged(1)
        adapter?.notifyItemChanged(2)
        adapter?.let {
            val lastIndex = it.itemCount - 2
            it.notifyItemChanged(lastIndex)
        }
        val tvSelectedDate: TextView = requireView().findViewById(R.id.tv_month_day)
        // Shown as year.MM.dd, with month and day padded to two digits.
        tvSelectedDate.text = almanacData.gregorian_year.toString() + "." +
                CalendarTextUtil.formatTwoDigits(almanacData.gregorian_month) + "." +
                CalendarTextUtil.formatTwoDigits(almanacData.gregorian_day)
        // While todayYear is still 0 this never matches, so the back-to-today view stays visible.
        if (todayYear == almanacData.gregorian_year && todayMonth == almanacData.gregorian_month && todayDay == almanacData.gregorian_day) {
            requireView().findViewById<View>(R.id.fl_current).visibility = View.GONE
            requireView().findViewById<View>(R.id.title_ad_layout).visibility = View.VISIBLE
            // Only for today are the lunar text and the two direction values saved to config.
            ConfigUtil.putString("curLunar", "农历" + almanacData.lunar_month + almanacData.lunar_day)
            ConfigUtil.putString("fangwei", almanacData.caishen + "," + almanacData.fushen)
        } else {
            requireView().findViewById<View>(R.id.title_ad_layout).visibility = View.GONE
            requireView().findViewById<View>(R.id.fl_current).visibility = View.VISIBLE
        }
    }

    override fun onClick(view: View) {
        try {
            // Targets that open another screen need a context
            mContext?.let { ctx ->
                when (view.id) {
                    R.id.compass, R.id.compass_layout -> CompassActivity.start(ctx, almanacItem)
                    R.id.tv_highly_percent, R.id.tv_hint, R.id.yi_ji_layout, R.id.jishen_layout -> BrowserActivity.openUrl(ctx, "https://m.51hl.me/tools/yijixiangqing/index.html?year=$selectedYear&month=$selectedMonth&day=$selectedDay", "")
                    R.id.recycle_view, R.id.zeji_bt -> ZeJiNewActivity.start(ctx, todayYear, todayMonth, todayDay)
                }
            }
            when (view.id) {
                R.id.fl_current -> todayViewOnClick()
                R.id.left_arrow, R.id.next_left -> {
                    // The new day is not stored here; selectedYear and the rest change only when
                    // the result reaches updateAlmanac.
                    val preDate = CalendarUtil.getPreCalendar(Calendar(selectedYear, selectedMonth, selectedDay))
                    viewModel?.getYellowList(preDate.year, preDate.month, preDate.day)
                }
                R.id.right_arrow, R.id.next_right -> {
                    val nextDate = CalendarUtil.getNextCalendar(Calendar(selectedYear, selectedMonth, selectedDay))
                    viewModel?.getYellowList(nextDate.year, nextDate.month, nextDate.day)
                }
                R.id.go_toutiao -> EventBus.getDefault().post("SwitchToCalendar")
                // java.util.Calendar months start at 0, hence the minus one here and the plus one
                // when the pick returns.
                R.id.tv_month_day -> showDatePicker(java.util.Calendar.getInstance().apply {
                    set(java.util.Calendar.DAY_OF_MONTH, selectedDay)
                    set(java.util.Calendar.MONTH, selectedMonth - 1)
                    set(java.util.Calendar.YEAR, selectedYear)
                }, object : CalendarPickerDialog.OnDateSelectListener {
                    override fun onTimeSelect(isLunar: Boolean, date: java.util.Calendar, lunar: cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar?, dialog: Dialog) {
                        viewModel?.getYellowList(date.get(java.util.Calendar.YEAR), date.get(java.util.Calendar.MONTH) + 1, date.get(java.util.Calendar.DAY_OF_MONTH))
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun todayViewOnClick() {
        viewModel?.getYellowList(todayYear, todayMonth, todayDay)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters only when registered, since the register call in onViewCreated may not have
        // been reached.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        adapter?.destroy()
    }

    override fun onResume() {
        super.onResume()
        try {
            // Any exception from the adapter on resume or pause is ignored.
            adapter?.resume()
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            adapter?.pause()
        } catch (e: Exception) {
        }
    }

    /**
     * No presenter is created, so the base class's presenter type is left open.
     */
    override fun initPresenter() {}
}

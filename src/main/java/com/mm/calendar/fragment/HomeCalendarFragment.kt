/*
 * Drives the home calendar screen: a month calendar, a panel describing the selected day, ad and
 * tool blocks, and a pager of news channel fragments, all inside one consecutive scroller. Each
 * selected day flows through setDateText and updateDayInfo, which clears the panel, posts
 * CalendarHolder, and starts a month request whose callback fills the lunar, festival, marker and
 * jiu/fu views. Ad blocks come from two sources: the shared view model's LiveData and a second API
 * request. The second request also decides whether the yunshi panel is hidden. onViewCreated must
 * build the channels, then their fragments, then the pager, in that order, because the later steps
 * index the earlier lists. EventBus is registered in getLayoutId and unregistered in
 * onDestroyView, and the subscriber methods update the login and yunshi views and the header game
 * list in between.
 */
package com.mm.calendar.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bianxianmao.sdk.BDAdvanceButtonAd
import com.bianxianmao.sdk.manager.BDManager
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.donkingliang.consecutivescroller.ConsecutiveViewPager
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarUtil
import com.haibin.calendarview.CalendarView
import com.mm.calendar.R
import com.mm.calendar.activity.BrowserActivity
import com.mm.calendar.activity.ZeJiNewActivity
import com.mm.calendar.adapter.ChannelPagerAdapter
import com.mm.calendar.adapter.NativeNewsGridAdapter
import com.mm.calendar.adapter.AdGridAdapter
import com.mm.calendar.bean.Channel
import com.mm.calendar.bean.LoginBean
import com.mm.calendar.bean.MonthBean
import com.mm.calendar.bean.NativeNewsBean
import com.mm.calendar.bean.RiLiAdBean
import com.mm.calendar.event.CalendarHolder
import com.mm.calendar.event.MonthItemHolder
import com.mm.calendar.event.GameListHolder
import com.mm.calendar.event.CodeTextHolder
import com.mm.calendar.event.NewsListHolder
import com.mm.calendar.event.EmptyHolder
import com.mm.calendar.event.YunshiHolder
import com.mm.calendar.getLastClickTime
import com.mm.calendar.model.FragmentViewModel
import com.mm.calendar.pullmenu.HeaderGameAdapter
import com.mm.calendar.pullmenu.MoreHeadLayout
import com.mm.calendar.setLastClickTime
import com.mm.calendar.setSingleClickListener
import com.mm.calendar.shareutils.IUserSave
import com.mm.calendar.shareutils.LoginUtil
import com.mm.calendar.shareutils.login.LoginListener2
import com.mm.calendar.utils.DateUtil
import com.mm.calendar.utils.ImageLoader
import com.mm.calendar.view.CalendarPickerDialog
import com.mm.calendar.view.CirclePercentView
import com.mm.calendar.view.MyGridView
import com.mm.common.base.BaseModel
import com.mm.common.base.BasePresenter
import com.mm.common.utils.BannerAdHelper
import com.mm.common.utils.Constants
import com.mm.common.utils.DensityUtils
import com.mm.common.util.LogUtils
import com.mm.common.utils.MetaDataUtils
import com.mm.common.utils.RequestHelper
import com.mm.common.utils.SpUtils
import com.mm.common.util.ToastUtils
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.cache.model.CacheMode
import com.xuexiang.xhttp2.cache.model.CacheResult
import com.xuexiang.xhttp2.callback.CallBackProxy
import com.xuexiang.xhttp2.callback.SimpleCallBack
import com.xuexiang.xhttp2.exception.ApiException

import java.util.Date
import java.util.Random

import me.weyye.library.colortrackview.ColorTrackTabLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own click handler for every view wired in onViewCreated and as the calendar's select
 * listener, so all taps and day changes land in onClick and onCalendarSelect.
 */
class HomeCalendarFragment : BaseMvpFragment<BasePresenter<*, *>, BaseModel>(), View.OnClickListener,
    CalendarView.OnCalendarSelectListener {

    /**
     * Cached in getLayoutId and returned by currentActivity; it stays null until the layout is
     * requested.
     */
    private var activity: FragmentActivity? = null
    /**
     * Built at the end of onViewCreated, then resumed, paused and destroyed alongside the
     * fragment's lifecycle.
     */
    private var adBanner: BannerAdHelper? = null

    /**
     * The shown date, written only by setDateText with a 1-based month as the CalendarView gives
     * it; the date picker in onClick opens on these values.
     */
    private var curYear: Int = 0
    private var curMonth: Int = 0
    private var curDay: Int = 0
    /**
     * Holds the calendar view's selection as read at startup, so the panel can be filled for the
     * initial day.
     */
    private var selectedCalendar: Calendar? = null
    /**
     * The day last passed to updateFestivals; reselecting the same day with festival data clicks
     * layout2 for the user.
     */
    private var lastCalendar: Calendar? = null

    private var channelAdapter: ChannelPagerAdapter? = null

    /**
     * Filled in setupChannelFragments as strings from the same channel_code resource that gives
     * each Channel its code.
     */
    private var channelCodes: Array<String>? = null
    /**
     * Set once the first channel has been loaded because of scrolling, so the scroll listener
     * loads it only once.
     */
    private var toutiaoShown = false

    /**
     * One entry per channel_code item; an index here is also the tab position and the index into
     * channelFragments.
     */
    private val channels = mutableListOf<Channel>()
    private val pendingChannels = mutableListOf<Channel>()
    /**
     * Parallel to channels: entry i is the NewsFragment built with channels[i] as its argument.
     */
    private val channelFragments = mutableListOf<NewsFragment>()
    /**
     * The order matches the score array in the YunshiHolder handler, so a score index picks its
     * label here.
     */
    private val yunshiCategories = arrayOf("财富运", "健康运", "事业运", "婚恋运")

    /**
     * Scoped to the host activity, so the same FragmentViewModel instance is shared with the
     * activity's other fragments; it is null if no activity is attached when it is first read.
     */
    private val viewModel: FragmentViewModel? by lazy {
        getActivity()?.let { ViewModelProvider(it).get(FragmentViewModel::class.java) }
    }

    fun currentActivity() = activity

    /**
     * Registering here pairs with the unregister in onDestroyView; the cached activity is also set
     * here, before any view work.
     */
    override fun getLayoutId(): Int {
        activity = getActivity()
        EventBus.getDefault().register(this)
        return R.layout.activity_custom
    }

    override fun initPresenter() {}
    override fun initViews() {}

    /**
     * Calls are ordered: day info needs the view, the channel tabs must fill channels before the
     * fragments and pager read it, and the banner comes last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header game list scrolls sideways; its adapter arrives later through the
        // GameListHolder event.
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.head_list)?.layoutManager = linearLayoutManager

        // All of these route to onClick through the single-click wrapper.
        setSingleClickListener(requireView().findViewById(R.id.go_toutiao), this)
        setSingleClickListener(requireView().findViewById(R.id.bt_login), this)
        setSingleClickListener(requireView().findViewById(R.id.zeji_bt), this)
        setSingleClickListener(requireView().findViewById(R.id.layout1), this)
        setSingleClickListener(requireView().findViewById(R.id.layout5), this)
        setSingleClickListener(requireView().findViewById(R.id.yi_ji_layout), this)
        setSingleClickListener(requireView().findViewById(R.id.go_calendar), this)
        setSingleClickListener(requireView().findViewById(R.id.tv_month_day), this)
        setSingleClickListener(requireView().findViewById(R.id.fl_current), this)
        setSingleClickListener(requireView().findViewById(R.id.yunshi_laout), this)

        // Starts invisible; updateDayInfo shows or hides it depending on whether the selected day
        // is today.
        requireView().findViewById<ImageView>(R.id.fl_current).visibility = View.INVISIBLE
        requireView().findViewById<CalendarView>(R.id.calendarView).setOnCalendarSelectListener(this)

        val calendarView = requireView().findViewById<CalendarView>(R.id.calendarView)
        // Seeds curYear, curMonth and curDay so the date picker has a starting date before any
        // selection.
        setDateText(calendarView.curYear, calendarView.curMonth, calendarView.curDay)

        val tf = Typeface.createFromAsset(activity?.assets, "songti.otf")
        requireView().findViewById<TextView>(R.id.today).typeface = tf

        // The !! on the next line relies on the calendar view already having a selection when the
        // view is created.
        selectedCalendar = requireView().findViewById<CalendarView>(R.id.calendarView).selectedCalendar
        updateDayInfo(selectedCalendar!!)
        // observeRiLiAd also starts the native news request, so both ad sources load from here.
        observeRiLiAd()
        setupChannelTabs()
        setupChannelFragments()
        setupViewPager()
        // Builds the banner against the ad_container views, which makes it available to onResume,
        // onPause and onDestroyView.
        adBanner = BannerAdHelper(
            activity!!,
            requireView().findViewById(R.id.ad_container),
            requireView().findViewById(R.id.ad_container_line),
            "YOUR_BANNER_AD_ID"
        )
    }

    /**
     * Writes the year and the two DateUtil.twoDigits values joined by dots, then stores the parts
     * for the date picker.
     */
    private fun setDateText(year: Int, month: Int, day: Int) {
        requireView().findViewById<TextView>(R.id.tv_month_day).text =
            year.toString() + "." + DateUtil.twoDigits(month) + "." + DateUtil.twoDigits(day)
        curYear = year
        curMonth = month
        curDay = day
    }

    /**
     * Observing with viewLifecycleOwner ties the observer to the view, so it stops at
     * onDestroyView; the native news request runs right after registration, not inside the
     * observer.
     */
    private fun observeRiLiAd() {
        viewModel?.riLiAdLD?.observe(viewLifecycleOwner, object : Observer<RiLiAdBean> {
            override fun onChanged(riLiAd: RiLiAdBean?) {
                riLiAd?.let { adBean ->
                    if (adBean.data.size > 0) {
                        val adapter = AdGridAdapter(currentActivity(), adBean.data, object : AdGridAdapter.OnAdItemClickListener {
                            override fun onItemClick(position: Int) {
                                // position indexes the same adBean.data list that was handed to
                                // the adapter.
                                BrowserActivity.openUrl(currentActivity(), adBean.data?.get(position)?.link, adBean.data?.get(position)?.title)
                            }
                        })
                        requireView().findViewById<MyGridView>(R.id.gridView_ad).adapter = adapter
                    }
                }
            }
        })
        loadNativeNews()
    }

    /**
     * The safe call on view makes this do nothing once the view is gone.
     */
    fun hideHeadList() {
        view?.findViewById<RecyclerView>(R.id.head_list)?.visibility = View.GONE
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_month_day -> {
                // java.util.Calendar months are zero-based, so curMonth 3 becomes MONTH 2 here,
                // and onTimeSelect adds the 1 back.
                val c = java.util.Calendar.getInstance()
                c[java.util.Calendar.DAY_OF_MONTH] = curDay
                c[java.util.Calendar.MONTH] = curMonth - 1
                c[java.util.Calendar.YEAR] = curYear
                showDatePicker(c, object : CalendarPickerDialog.OnDateSelectListener {
                    override fun onTimeSelect(
                        isLunar: Boolean,
                        calendar: java.util.Calendar,
                        lunarDate: cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar?,
                        dialog: Dialog
                    ) {
                        val year = calendar[java.util.Calendar.YEAR]
                        // Converted back to a 1-based month, the form
                        // CalendarView.scrollToCalendar takes.
                        val month = calendar[java.util.Calendar.MONTH] + 1
                        val day = calendar[java.util.Calendar.DAY_OF_MONTH]
                        val calendarView = requireView().findViewById<CalendarView>(R.id.calendarView)
                        calendarView.scrollToCalendar(year, month, day)
                        // This scrolls only when go_calendar is visible, which means the channel
                        // tabs are pinned over the news.
                        scrollToCalendarView()
                    }
                })
            }

            R.id.zeji_bt -> {
                // Passes the calendar view's own curYear, curMonth and curDay, not this fragment's
                // fields.
                ZeJiNewActivity.start(activity, requireView().findViewById<CalendarView>(R.id.calendarView).curYear, requireView().findViewById<CalendarView>(R.id.calendarView).curMonth, requireView().findViewById<CalendarView>(R.id.calendarView).curDay)
            }

            R.id.layout1, R.id.layout5 -> {
                // Switching tabs is left to whichever subscriber handles these string events;
                // layout1 and layout5 send the same one.
                EventBus.getDefault().post("SwitchToFragment2")
            }

            R.id.yunshi_laout -> {
                EventBus.getDefault().post("SwitchToFragment4")
            }

            R.id.go_toutiao -> {
                EventBus.getDefault().post("SwitchToCalendar")
            }

            R.id.go_calendar -> {
                requireView().findViewById<ConsecutiveScrollerLayout>(R.id.scrollerLayout).a(requireView().findViewById<CalendarView>(R.id.calendarView))
            }

            R.id.bt_login -> {
                // Logging in is only offered when no user is saved; with a saved user this click
                // does nothing.
                if (IUserSave.getUser(activity) == null) {
                    LoginUtil.login(activity, 3, object : LoginListener2() {
                        override fun loginSuccess(loginBean: LoginBean?) {
                            ToastUtils.show("登录成功")
                            // The token is stored before CodeTextHolder is posted, so subscribers
                            // already see it. A null loginBean throws here.
                            IUserSave.setToken(currentActivity(), loginBean!!.data.token)
                            EventBus.getDefault().post(CodeTextHolder(1, ""))
                        }

                        // Shows the exception's message; a null exception gives a null message to
                        // ToastUtils.
                        override fun loginFailure(e: java.lang.Exception?) {
                            ToastUtils.show(e?.message)
                        }
                    })
                }
            }

            R.id.fl_current -> {
                requireView().findViewById<CalendarView>(R.id.calendarView).scrollToCurrent()
            }

            else -> {}
        }
    }

    /**
     * Public so other code can call it; the visibility check makes it do nothing while the
     * calendar is already showing.
     */
    fun scrollToCalendarView() {
        if (view?.findViewById<TextView>(R.id.go_calendar)?.visibility == View.VISIBLE) {
            view?.findViewById<ConsecutiveScrollerLayout>(R.id.scrollerLayout)?.a(view?.findViewById<CalendarView>(R.id.calendarView))
        }
    }

    fun scrollToToutiao() {
        view?.findViewById<ConsecutiveScrollerLayout>(R.id.scrollerLayout)?.a(view?.findViewById<RelativeLayout>(R.id.toutiao_layout))
    }

    /**
     * Builds a marker day for setSchemeDate; besides the given scheme text and color, each one
     * gets an empty Scheme plus fixed "休" and "节" schemes in the same color.
     */
    private fun makeCalendar(year: Int, month: Int, day: Int, schemeColor: Int, scheme: String) =
        Calendar().apply {
            this.year = year
            this.month = month
            this.day = day
            this.schemeColor = schemeColor
            this.scheme = scheme
            addScheme(Calendar.Scheme())
            addScheme(-2077109, "休")
            addScheme(-2077109, "节")
        }

    /**
     * Out-of-range days are ignored.
     */
    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    @SuppressLint("SetTextI18n")
    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        setDateText(calendar.year, calendar.month, calendar.day)
        updateDayInfo(calendar)
    }

    /**
     * Hides every festival and holiday view first, so views from the previous day don't linger;
     * the month callback shows again only what applies to this day.
     */
    private fun updateDayInfo(calendar: Calendar) {
        requireView().findViewById<TextView>(R.id.week).text = calendar.weekStr
        requireView().findViewById<TextView>(R.id.holiday_tip).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.GregorianFestival).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.TraditionFestival).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.SolarTerm_layout).visibility = View.GONE

        // CalendarHolder goes out 150 ms later through a Handler on the current looper.
        Handler().postDelayed({
            EventBus.getDefault().post(CalendarHolder(calendar))
        }, 150)

        loadMonthData(calendar)

        // Today shows the title ad in place of the back-to-today button; any other day shows the
        // button.
        if (calendar.isCurrentDay) {
            requireView().findViewById<ImageView>(R.id.fl_current).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.title_ad_layout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<FrameLayout>(R.id.title_ad_layout).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.fl_current).visibility = View.VISIBLE
        }
    }

    /**
     * Sets the relative-day label from the device clock, then asks for the month's data, keyed per
     * year and month.
     */
    private fun loadMonthData(c: Calendar) {
        val year = c.year
        val month = c.month
        val day = c.day

        val today = Date()
        // Whole days from now to the selected date, rounded up
        val days = Math.ceil((c.timeInMillis - today.time) / 8.64E7).toInt()

        // Worked numbers: a difference of 9 hours is 0.375 days, rounded up to 1, giving "1天后";
        // minus 15 hours is -0.625, ceil gives -0.0 and toInt 0, giving "今天"; minus 39 hours is
        // -1.625, ceil -1, giving "1天前".
        if (days > 0) {
            requireView().findViewById<TextView>(R.id.todayTip2).text = "$days" + "天后"
        } else if (days == 0) {
            requireView().findViewById<TextView>(R.id.todayTip2).text = "今天"
        } else {
            requireView().findViewById<TextView>(R.id.todayTip2).text = (days * -1).toString() + "天前"
        }

        // Example: year 2024 and month 3 give "2024/32.1"; one key per year and month, so every
        // day in a month shares the cached response.
        val cacheKey = year.toString() + "/" + month + "2.1"
        // FIRST_CACHE serves a stored response for this key when there is one; MonthDataCallback
        // decides whether that response is kept.
        RequestHelper.requestByDate(
            c.year, c.month, c.day, "/api/wnl/main",
            0, CacheMode.FIRST_CACHE, cacheKey, 1296000L,
            object : CallBackProxy<MonthBean<CacheResult<MonthBean.DataBean>>, CacheResult<MonthBean.DataBean>>(
                MonthDataCallback(cacheKey, c, month, day)
            ) {})
    }

    /**
     * Keeps the cache key so a bad cached response can be removed, the calendar so the request can
     * be repeated, and the month and day so the matching list entry can be found.
     */
    private inner class MonthDataCallback(
        val cacheKey: String,
        val calendar: Calendar,
        val month: Int,
        val day: Int
    ) : SimpleCallBack<CacheResult<MonthBean.DataBean>>() {

        override fun onSuccess(result: CacheResult<MonthBean.DataBean>?) {
            // A cached month with too few days is dropped and requested again
            try {
                if (result != null && result.isCache) {
                    // A null data or list makes the !! throw, which the catch below handles the
                    // same way as a short list: remove the key and request again.
                    if (result.data?.list?.size!! < 2) {
                        XHttp.removeCache(cacheKey)
                        // After removeCache the retry finds no stored response for this key, so it
                        // goes to the network, whose result is not marked as cache and passes this
                        // check.
                        loadMonthData(calendar)
                        return
                    }
                }
            } catch (e: Exception) {
                XHttp.removeCache(cacheKey)
                loadMonthData(calendar)
                return
            }

            // Every list entry can add a marker: status 1 gives "休", 2 gives "班", 3 gives the
            // entry's holiday_name, and any other status gives none.
            val schemes = HashMap<String, Calendar>()
            for (bean in result?.data!!.list) {
                if (bean.holiday_status == 1) {
                    schemes[makeCalendar(bean.gregorian_year, bean.gregorian_month, bean.gregorian_day, -1, "休").toString()] = makeCalendar(bean.gregorian_year, bean.gregorian_month, bean.gregorian_day, -1, "休")
                    val holidayDesc = bean.holiday_desc
                    // Only entries in the selected month set holiday_tip, and each match
                    // overwrites the text, so the last matching entry wins.
                    if (bean.gregorian_month == month && !TextUtils.isEmpty(holidayDesc)) {
                        requireView().findViewById<TextView>(R.id.holiday_tip).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.holiday_tip).text = holidayDesc
                    }
                } else if (bean.holiday_status == 2) {
                    schemes[makeCalendar(bean.gregorian_year, bean.gregorian_month, bean.gregorian_day, -1, "班").toString()] = makeCalendar(bean.gregorian_year, bean.gregorian_month, bean.gregorian_day, -1, "班")
                } else if (bean.holiday_status == 3) {
                    schemes[makeCalendar(bean.gregorian_year, bean.gregorian_month, bean.gregorian_day, -1, bean.holiday_name).toString()] = makeCalendar(bean.gregorian_year, bean.gregorian_month, bean.gregorian_day, -1, bean.holiday_name)
                }

                // The panel entry is matched on month and day only; everything below fills the
                // detail views for the selected day.
                if (bean.gregorian_day == day && bean.gregorian_month == month) {
                    requireView().findViewById<TextView>(R.id.today_lunar).text = bean.ganzhi_year + bean.zodiac_animal + "年 " + bean.ganzhi_month + "月 " + bean.ganzhi_day + "日"
                    requireView().findViewById<TextView>(R.id.today).text = bean.lunar_month + bean.lunar_day
                    requireView().findViewById<TextView>(R.id.yi).text = bean.good_for
                    requireView().findViewById<TextView>(R.id.ji).text = bean.bad_for
                    requireView().findViewById<TextView>(R.id.week).text = "第" + DateUtil.getWeekOfYear(bean.gregorian_year, bean.gregorian_month, bean.gregorian_day) + "周　" + bean.week_day
                    // Festival views are only rebuilt when a matching entry is found, since
                    // updateDayInfo hid them beforehand.
                    updateFestivals(calendar)
                    requireView().findViewById<View>(R.id.line0).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.layout_jiu).visibility = View.VISIBLE
                    // jiu takes precedence over fu; when both are empty, the row and its divider
                    // are hidden.
                    if (!TextUtils.isEmpty(bean.jiu)) {
                        requireView().findViewById<TextView>(R.id.tx_jiu).text = bean.jiu
                        requireView().findViewById<ImageView>(R.id.iv_jiu).setImageResource(R.drawable.ic_jiu)
                        val jiuLayout = requireView().findViewById<LinearLayout>(R.id.layout_jiu)
                        jiuLayout.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // Ignore repeated clicks within 800 ms
                                val currentTimeMillis = System.currentTimeMillis()
                                // Opens the page only if more than 800 ms have passed since the
                                // last accepted click on this view, or if the view is Checkable.
                                if (currentTimeMillis - getLastClickTime(jiuLayout) > 800L || jiuLayout is Checkable) {
                                    setLastClickTime(jiuLayout, currentTimeMillis)
                                    BrowserActivity.openUrl(currentActivity(), "https://m.almanac.example/tools/article/shujiu.html", "")
                                }
                            }
                        })
                    } else if (!TextUtils.isEmpty(bean.fu)) {
                        requireView().findViewById<TextView>(R.id.tx_jiu).text = bean.fu
                        requireView().findViewById<ImageView>(R.id.iv_jiu).setImageResource(R.drawable.ic_fu)
                        val jiuLayout = requireView().findViewById<LinearLayout>(R.id.layout_jiu)
                        jiuLayout.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                val currentTimeMillis = System.currentTimeMillis()
                                if (currentTimeMillis - getLastClickTime(jiuLayout) > 800L || jiuLayout is Checkable) {
                                    setLastClickTime(jiuLayout, currentTimeMillis)
                                    BrowserActivity.openUrl(currentActivity(), "https://m.almanac.example/tools/article/sanfu.html", "")
                                }
                            }
                        })
                    } else {
                        requireView().findViewById<View>(R.id.line0).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.layout_jiu).visibility = View.GONE
                    }

                    // Left unchanged when empty, so the previous day's time text stays in the view
                    // until a non-empty one arrives.
                    if (!TextUtils.isEmpty(bean?.jie_qi_24_time)) {
                        requireView().findViewById<TextView>(R.id.SolarTerm_time).text = bean?.jie_qi_24_time
                    }

                    // Posted 200 ms later on the current looper, carrying the matched entry for
                    // subscribers.
                    Handler().postDelayed({
                        EventBus.getDefault().post(MonthItemHolder(bean))
                    }, 200)
                }
            }

            // Replaces the calendar's markers with those built from this response alone.
            requireView().findViewById<CalendarView>(R.id.calendarView).setSchemeDate(schemes)
        }

        /**
         * Network errors only show a toast; the panel keeps whatever it showed before.
         */
        override fun onError(e: ApiException) {
            Toast.makeText(currentActivity(), e.getDisplayMessage(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Each present festival type shows its own view; layout2 gets the last callback set, so a
     * traditional festival beats a solar term, which beats a Gregorian one.
     */
    private fun updateFestivals(calendar: Calendar) {
        var hasData = false
        var callback: View.OnClickListener? = null

        if (!TextUtils.isEmpty(calendar.gregorianFestival)) {
            hasData = true
            callback = bindGregorianFestival(calendar)
        }

        if (!TextUtils.isEmpty(calendar.solarTerm)) {
            hasData = true
            callback = bindSolarTerm(calendar)
        }

        if (!TextUtils.isEmpty(calendar.traditionFestival)) {
            hasData = true
            callback = bindTraditionFestival(calendar)
        }

        setSingleClickListener(requireView().findViewById<LinearLayout>(R.id.layout2), callback)

        if (!hasData) {
            // Walk forward to the next day that has a solar term or festival
            var target = calendar
            // The search order here differs from above: solar term, then traditional, then
            // Gregorian; the loop stops only on a day that has one of them.
            while (true) {
                if (!TextUtils.isEmpty(target.solarTerm)) {
                    callback = bindSolarTerm(target)
                    break
                }
                if (!TextUtils.isEmpty(target.traditionFestival)) {
                    callback = bindTraditionFestival(target)
                    break
                }
                if (!TextUtils.isEmpty(target.gregorianFestival)) {
                    callback = bindGregorianFestival(target)
                    break
                }
                target = CalendarUtil.getNextCalendar(target, true)
            }

            // This overwrites the todayTip2 text that loadMonthData set. It now shows the distance
            // from calendar to the found day. Example: a term three days after calendar gives 3,
            // so "3天后".
            val days = Math.ceil((target.timeInMillis - calendar.timeInMillis) / 8.64E7).toInt()
            setSingleClickListener(requireView().findViewById<LinearLayout>(R.id.layout2), callback)

            if (days > 0) {
                requireView().findViewById<TextView>(R.id.todayTip2).text = "$days" + "天后"
            } else {
                requireView().findViewById<TextView>(R.id.todayTip2).text = (days * -1).toString() + "天前"
            }
        } else if (lastCalendar != null && calendar == lastCalendar) {
            requireView().findViewById<LinearLayout>(R.id.layout2).callOnClick()
        }

        // Updated on every call, whether or not the forward search ran.
        lastCalendar = calendar
    }

    /**
     * Shows the Gregorian festival and attaches the same listener to its text view; the returned
     * listener is also given to layout2 by updateFestivals. The page is opened with the Gregorian
     * month and day and datetype 1.
     */
    private fun bindGregorianFestival(calendar: Calendar): View.OnClickListener {
        requireView().findViewById<TextView>(R.id.GregorianFestival).text = calendar.gregorianFestival
        requireView().findViewById<TextView>(R.id.GregorianFestival).visibility = View.VISIBLE
        val listener: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                BrowserActivity.openUrl(currentActivity(), "https://m.almanac.example/tools/jieri/index.html?month=" + calendar.month + "&day=" + calendar.day + "&datetype=1&title=" + calendar.gregorianFestival, "")
            }
        }
        setSingleClickListener(requireView().findViewById<TextView>(R.id.GregorianFestival), listener)
        return listener
    }

    /**
     * Same pattern as the Gregorian binding, but the page is opened with the lunar month and day
     * and datetype 2.
     */
    private fun bindTraditionFestival(calendar: Calendar): View.OnClickListener {
        requireView().findViewById<TextView>(R.id.TraditionFestival).text = calendar.traditionFestival
        requireView().findViewById<TextView>(R.id.TraditionFestival).visibility = View.VISIBLE
        val listener: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                BrowserActivity.openUrl(currentActivity(), "https://m.almanac.example/tools/jieri/index.html?month=" + calendar.lunarCalendar.month + "&day=" + calendar.lunarCalendar.day + "&datetype=2&title=" + calendar.traditionFestival, "")
            }
        }
        setSingleClickListener(requireView().findViewById<TextView>(R.id.TraditionFestival), listener)
        return listener
    }

    /**
     * The page id comes from DateUtil.solarTermIds, looked up by the solar term's name.
     */
    private fun bindSolarTerm(calendar: Calendar): View.OnClickListener {
        requireView().findViewById<TextView>(R.id.SolarTerm).text = calendar.solarTerm
        requireView().findViewById<LinearLayout>(R.id.SolarTerm_layout).visibility = View.VISIBLE
        val listener: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                BrowserActivity.openUrl(currentActivity(), "https://m.almanac.example/tools/24jieqi/index.html?id=" + DateUtil.solarTermIds[calendar.solarTerm], "")
            }
        }
        setSingleClickListener(requireView().findViewById<LinearLayout>(R.id.SolarTerm_layout), listener)
        return listener
    }

    /**
     * Sends the whole list as a sticky event 400 ms later, so late subscribers still receive it;
     * then acts on entries by id: "6" for the native block, "10" for a popup, "11" for the yunshi
     * switch.
     */
    fun showNewsList(list: List<NativeNewsBean.DataBean?>?) {
        list?.let {
            Handler().postDelayed({
                EventBus.getDefault().postSticky(NewsListHolder(it))
            }, 400)
            for (bean in it) {
                // The native block is skipped when display is "1" and the CHANNEL_DENGTA metadata
                // equals "1001", the same test that hides yunshi below.
                if ("6" == bean?.id) {
                    if ("1" == bean.display && "1001" == MetaDataUtils.getMetaData("CHANNEL_DENGTA")) {
                        continue
                    }
                    showNativeAd(bean)
                } else if ("10" == bean?.id) {
                    // Occasionally show one random entry as a popup ad
                    if (Random().nextInt(3) == 0 && !bean.list.isEmpty()) {
                        val index = Random().nextInt(bean.list.size)
                        val advList = mutableListOf<com.uuch.adlibrary.b.a_2>()
                        val adInfo = com.uuch.adlibrary.b.a_2()
                        adInfo.b(bean.list[index].images)
                        adInfo.a(bean.list[index].url)
                        advList.add(adInfo)
                        val adManager = com.uuch.adlibrary.b_2(activity, advList)
                        adManager.a(true).a(com.uuch.adlibrary.c.a_2())
                        adManager.a(object : com.uuch.adlibrary.b_2.b {
                            override fun a(clickedView: View?, advInfo: com.uuch.adlibrary.b.a_2) {
                                BrowserActivity.openUrl(currentActivity(), advInfo.a(), "")
                                adManager.a()
                            }
                        })
                        adManager.a(-11)
                    }
                } else if ("11" == bean?.id) {
                    LogUtils.d("是否显示运势----->" + bean.display + "--->" + ("1001" == MetaDataUtils.getMetaData("CHANNEL_DENGTA")))
                    // Hides the yunshi panel, posts YUNSHI_HIDDEN and stores it as true; otherwise
                    // it only stores false and leaves the panel's visibility as it was.
                    if ("1" == bean.display && "1001" == MetaDataUtils.getMetaData("CHANNEL_DENGTA")) {
                        requireView().findViewById<MoreHeadLayout>(R.id.more_layout).setHint(true)
                        requireView().findViewById<ConstraintLayout>(R.id.yunshi_laout).visibility = View.GONE
                        requireView().findViewById<View>(R.id.yunshi_line).visibility = View.GONE
                        EventBus.getDefault().post(Constants.YUNSHI_HIDDEN)
                        SpUtils.putBoolean(Constants.YUNSHI_HIDDEN, true)
                    } else {
                        SpUtils.putBoolean(Constants.YUNSHI_HIDDEN, false)
                    }
                }
            }
        }
    }

    /**
     * Shows the block's header and its optional remark; the two icon slots need list entries 0 and
     * 1, and entries from index 2 on go into the grid.
     */
    private fun showNativeAd(bean: NativeNewsBean.DataBean) {
        requireView().findViewById<ConstraintLayout>(R.id.fragment_first2_root_view).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.fragment_first2_line).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.layout2_title).text = bean.typename
        val remark = bean.remark
        if (!TextUtils.isEmpty(remark)) {
            requireView().findViewById<LinearLayout>(R.id.ad_bg).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.ad_tv).text = remark
        }

        bean.list?.let {
            // This return leaves showNativeAd itself, so with fewer than two entries only the
            // header and remark are shown.
            if (it.size < 2) return

            ImageLoader.load(activity, it[0].images, requireView().findViewById(R.id.native_ad1_icon), 0, 0)
            ImageLoader.load(activity, it[1].images, requireView().findViewById(R.id.native_ad2_icon), 0, 0)

            requireView().findViewById<TextView>(R.id.native_ad1_title).text = it[0].appname
            requireView().findViewById<TextView>(R.id.native_ad2_title).text = it[1].appname

            val nativeAd1Layout = requireView().findViewById<LinearLayout>(R.id.native_ad1_layout)
            nativeAd1Layout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Same 800 ms click rule as the jiu row, applied separately to each ad layout.
                    if (currentTimeMillis - getLastClickTime(nativeAd1Layout) > 800L || nativeAd1Layout is Checkable) {
                        setLastClickTime(nativeAd1Layout, currentTimeMillis)
                        BrowserActivity.openUrl(currentActivity(), it[0].url, it[0].appname)
                    }
                }
            })

            val nativeAd2Layout = requireView().findViewById<LinearLayout>(R.id.native_ad2_layout)
            nativeAd2Layout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - getLastClickTime(nativeAd2Layout) > 800L || nativeAd2Layout is Checkable) {
                        setLastClickTime(nativeAd2Layout, currentTimeMillis)
                        BrowserActivity.openUrl(currentActivity(), it[1].url, it[1].appname)
                    }
                }
            })

            try {
                // Worked numbers: if dp2px(16f) is 48 and dp2px(44f) is 132 on a 1080 px screen,
                // then w is 258, the margin is 63 and each ad layout width is 264 + 126 = 390.
                val w = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(16f)) / 4
                val layout4Params = requireView().findViewById<LinearLayout>(R.id.layout4).layoutParams as ConstraintLayout.LayoutParams
                val margin = (w - DensityUtils.dp2px(44f)) / 2
                layout4Params.setMargins(margin, DensityUtils.dp2px(17f), margin, 0)
                requireView().findViewById<LinearLayout>(R.id.layout4).layoutParams = layout4Params
                // A layout-params cast that fails throws into the catch before layout4 is made
                // visible, so layout4 keeps its previous visibility.
                requireView().findViewById<LinearLayout>(R.id.native_ad1_layout).layoutParams = (requireView().findViewById<LinearLayout>(R.id.native_ad1_layout).layoutParams as LinearLayout.LayoutParams).apply { width = DensityUtils.dp2px(44f) * 2 + margin * 2 }
                requireView().findViewById<LinearLayout>(R.id.native_ad2_layout).layoutParams = (requireView().findViewById<LinearLayout>(R.id.native_ad2_layout).layoutParams as LinearLayout.LayoutParams).apply { width = margin * 2 + DensityUtils.dp2px(44f) * 2 }
                requireView().findViewById<LinearLayout>(R.id.layout4).visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Only entries beyond the two icon slots reach the grid; the grid stays in its
            // previous state when there are none.
            if (it.size > 2) {
                requireView().findViewById<GridView>(R.id.gridView).visibility = View.VISIBLE
                val gridItems = it.subList(2, it.size)
                val adapter = NativeNewsGridAdapter(activity, gridItems, object : NativeNewsGridAdapter.OnGridItemClickListener {
                    override fun onItemClick(position: Int) {
                        var url = gridItems[position].url
                        // "History today" links need the selected month and day appended
                        if (gridItems[position].appname != null && gridItems[position].appname.contains("历史今天")) {
                            url += "/" + view?.findViewById<CalendarView>(R.id.calendarView)?.selectedCalendar?.month + "/" + view?.findViewById<CalendarView>(R.id.calendarView)?.selectedCalendar?.day
                        }
                        BrowserActivity.openUrl(currentActivity(), url, gridItems[position].appname)
                    }
                })
                requireView().findViewById<GridView>(R.id.gridView).adapter = adapter
            }
        }
    }

    /**
     * post delays the height read until the tab layout has been measured; the channels are built
     * by index, so the names array must be at least as long as the codes array.
     */
    private fun setupChannelTabs() {
        requireView().findViewById<ColorTrackTabLayout>(R.id.tab_channel).post { view?.findViewById<ConsecutiveViewPager>(R.id.viewPager)?.setAdjustHeight(requireView().findViewById<ColorTrackTabLayout>(R.id.tab_channel).height) }
        val names = resources.getStringArray(R.array.channel)
        val codes = resources.getIntArray(R.array.channel_code)
        codes.indices.forEach {
            channels.add(Channel(it, names[it], codes[it]))
        }
    }

    /**
     * Each fragment receives its Channel through the arguments bundle under "Channel".
     */
    private fun setupChannelFragments() {
        channelCodes = resources.getStringArray(R.array.channel_code)
        channels.indices.forEach {
            val fragment = NewsFragment()
            val bundle = Bundle()
            bundle.putSerializable("Channel", channels[it])
            fragment.arguments = bundle
            channelFragments.add(fragment)
        }
    }

    /**
     * The pager adapter shares the channelFragments and channels lists built in the two steps
     * before.
     */
    private fun setupViewPager() {
        channelAdapter = ChannelPagerAdapter(channelFragments, channels, this.childFragmentManager)
        requireView().findViewById<ConsecutiveViewPager>(R.id.viewPager).adapter = channelAdapter
        // A limit equal to the channel count keeps every channel page alive once it has been
        // created.
        requireView().findViewById<ConsecutiveViewPager>(R.id.viewPager).offscreenPageLimit = channels.size
        requireView().findViewById<ColorTrackTabLayout>(R.id.tab_channel).a(DensityUtils.dp2px(10f), DensityUtils.dp2px(10f))
        requireView().findViewById<ColorTrackTabLayout>(R.id.tab_channel).setupWithViewPager(requireView().findViewById(R.id.viewPager))
        // A height of 0 hides the tab indicator.
        requireView().findViewById<ColorTrackTabLayout>(R.id.tab_channel).setSelectedTabIndicatorHeight(0)
        requireView().findViewById<ColorTrackTabLayout>(R.id.tab_channel).setItemClickListener(object : ColorTrackTabLayout.b {
            override fun a(position: Int) {
                // Tabs and fragments are both built from channels in the same order, so position is
                // the same channel in both.
                channelFragments[position].loadDefaultUrl()
            }
        })
        requireView().findViewById<ConsecutiveScrollerLayout>(R.id.scrollerLayout).setOnStickyChangeListener(object : ConsecutiveScrollerLayout.d {
            override fun a(oldSticky: View?, newSticky: View?) {
                // A non-null old sticky view means the channel tabs have just come loose, so the
                // calendar shows again; a null one means they have just been pinned.
                applyTopMode(oldSticky != null)
            }
        })
        // The scrollY threshold is in pixels; the first channel loads on the first scroll past
        // 800.
        requireView().findViewById<ConsecutiveScrollerLayout>(R.id.scrollerLayout).setOnVerticalScrollChangeListener(object : ConsecutiveScrollerLayout.c {
            override fun a(v: View?, scrollY: Int, oldScrollY: Int) {
                // Load the first channel once the user scrolls far enough down
                if (!isToutiaoShown() && scrollY > 800) {
                    channelFragments[0].loadDefaultUrl()
                    setToutiaoShown(true)
                }
            }
        })
    }

    /**
     * Public, so other code can mark the first channel as loaded and stop the scroll listener from
     * loading it again.
     */
    fun setToutiaoShown(shown: Boolean) {
        toutiaoShown = shown
    }

    fun isToutiaoShown() = toutiaoShown

    /**
     * Any EmptyHolder post refreshes the logged-out state: the login button and the yunshi panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(event: EmptyHolder?) {
        // The login button is touched only while go_calendar is visible. This matches
        // applyTopMode, which hides both while the calendar shows.
        if (requireView().findViewById<TextView>(R.id.go_calendar).visibility == View.VISIBLE) {
            requireView().findViewById<ImageView>(R.id.bt_login).visibility = if (IUserSave.getUser(activity) == null) View.VISIBLE else View.GONE
        }
        // Only the logged-out state is set here. The logged-in panel is filled by the YunshiHolder
        // handler.
        if (IUserSave.getUser(activity) == null) {
            requireView().findViewById<ImageView>(R.id.yunshi_add).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.yunshi_circle_layout).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.yunshi_tv1).text = "欢迎您，第36100376位有缘人"
            requireView().findViewById<TextView>(R.id.yunshi_tv2).text = "您的运势有变化，请点击查看"
            requireView().findViewById<TextView>(R.id.yunshi_title).text = "今日运势"
        }
    }

    /**
     * The score strings go through toInt, so a non-numeric value throws NumberFormatException
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(event: YunshiHolder) {
        event.yunshi?.let { bean ->
            requireView().findViewById<ImageView>(R.id.yunshi_add).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.yunshi_circle_layout).visibility = View.VISIBLE
            requireView().findViewById<CirclePercentView>(R.id.yunshi_circle).setPercentage(bean.today.zongheyunshi.toInt())
            requireView().findViewById<TextView>(R.id.yunshi_zonghe).text = bean.today.zongheyunshi
            requireView().findViewById<TextView>(R.id.yunshi_tv1).text = bean.today.summary
            requireView().findViewById<TextView>(R.id.yunshi_title).text = bean.userName + " 今日运势"

            val scores = intArrayOf(bean.today.licaitouzi.toInt(), bean.today.jiankangzhishu.toInt(), bean.today.gongzuozhuangkuang.toInt(), bean.today.aiqingyunshi.toInt())
            // The first and last indexes from DateUtil.sortIndexes pick the labels for the best
            // and the weaker category; Html.fromHtml colors both labels.
            val ranking = DateUtil.sortIndexes(scores)
            val s = "您<font color=\"#E04E4B\">" + yunshiCategories[ranking[0]] + "</font>最佳，<font color=\"#E04E4B\">" + yunshiCategories[ranking[scores.size - 1]] + "</font>较弱"
            requireView().findViewById<TextView>(R.id.yunshi_tv2).text = Html.fromHtml(s)
        }
    }

    /**
     * A null or empty game list keeps the adapter that is already in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(event: GameListHolder) {
        val list = event.games
        if (!list.isNullOrEmpty()) {
            view?.findViewById<RecyclerView>(R.id.head_list)?.adapter = HeaderGameAdapter(list, R.layout.item_header)
        }
    }

    private fun applyTopMode(isStickyMode: Boolean) {
        // isStickyMode is true once the channel tabs come loose: the calendar shows, go_toutiao
        // replaces go_calendar and the login button. The same flag is passed to the pager's params
        // and to every channel fragment, whose pages scroll apart from the calendar while pinned.
        requireView().findViewById<TextView>(R.id.go_calendar).visibility = if (isStickyMode) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.go_toutiao).visibility = if (isStickyMode) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.bt_login).visibility = if (!isStickyMode && IUserSave.getUser(activity) == null) View.VISIBLE else View.GONE

        val lp = requireView().findViewById<ConsecutiveViewPager>(R.id.viewPager).layoutParams
        // Only this scroller's layout params receive the flag; any other params type is left as it
        // is.
        if (lp is ConsecutiveScrollerLayout.a_2) {
            lp.a(isStickyMode)
        }

        for (i in channelFragments.indices) {
            channelFragments[i].setScrollable(isStickyMode)
        }
    }

    /**
     * Reapplied on every resume, so a change to startSun made elsewhere takes effect: 0 (also the
     * default) starts weeks on Sunday, anything else on Monday.
     */
    override fun onResume() {
        super.onResume()
        if (SpUtils.getInt("startSun", 0) == 0) {
            requireView().findViewById<CalendarView>(R.id.calendarView).setWeekStarWithSun()
        } else {
            requireView().findViewById<CalendarView>(R.id.calendarView).setWeekStarWithMon()
        }
        // Banner failures here are swallowed, so resuming goes on without the banner.
        try {
            adBanner?.resume()
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            adBanner?.pause()
        } catch (e: Exception) {
        }
    }

    /**
     * The isRegistered check keeps unregister from running when the fragment is not registered.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adBanner?.destroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * FIRST_REMOTE asks the network first and keeps the response under getNativeNews; errors are
     * ignored, so the ad blocks simply keep their previous state.
     */
    private fun loadNativeNews() {
        XHttp.get("/api/wnl/fx")
            .params(RequestHelper.addCommonParams(linkedMapOf()))
            .cacheMode(CacheMode.FIRST_REMOTE)
            .cacheKey("getNativeNews")
            .cacheTime(172800L)
            .execute(object : CallBackProxy<NativeNewsBean<CacheResult<ArrayList<NativeNewsBean.DataBean>>>, CacheResult<ArrayList<NativeNewsBean.DataBean>>>(object : SimpleCallBack<CacheResult<ArrayList<NativeNewsBean.DataBean>>>() {
                override fun onSuccess(response: CacheResult<ArrayList<NativeNewsBean.DataBean>>) {
                    showNewsList(response.data)
                }

                override fun onError(e: ApiException) {
                }
            }) {})

        // The button ad is loaded into title_ad_layout only when the ad SDK reports that it has
        // been initialized.
        if (BDManager.getStance().issInit()) {
            BDAdvanceButtonAd(getActivity(), requireView().findViewById(R.id.title_ad_layout), "YOUR_BUTTON_AD_ID").loadAd()
        }
    }
}

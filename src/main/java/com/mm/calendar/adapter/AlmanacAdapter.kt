/*
 * Renders one day's almanac as a RecyclerView of up to six section layouts, chosen per row by the
 * key in `types`, and drives a compass pointer from the orientation sensor. The host first sets
 * the day, news and article data through the setters, then binds. Each section reads those fields
 * and wires its clicks to the shared `listener`. The hour grid keeps its selection in
 * `selectedPositions` through `HourClickListener` and `toggleSelection`. The compass state lives
 * in the companion object, so every instance shares it: attaching starts the sensor,
 * `resume`/`pause` open and close the `paused` gate, and `destroy` unregisters the sensor and
 * drops the pointer.
 */
package com.mm.calendar.adapter

import android.content.Context
import android.graphics.Typeface
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Criteria
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mm.calendar.App
import com.mm.calendar.R
import com.mm.calendar.setSingleClickListener
import com.mm.calendar.activity.BrowserActivity
import com.mm.calendar.bean.NativeNewsBean
import com.mm.calendar.bean.NewsBean
import com.mm.calendar.bean.YellowBean3
import com.mm.calendar.group.GroupItemDecoration
import com.mm.calendar.group.GroupRecyclerView
import com.mm.calendar.view.CompassView
import com.mm.calendar.view.MyGridView
import com.mm.common.util.NativeAdManager
import kotlinx.android.extensions.LayoutContainer
import kotlin.math.abs

class AlmanacAdapter(val context: Context, private val types: List<String>, private val listener: View.OnClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Day data for sections 0, 1, 2 and 4. While it is null, sections 0 and 2 leave their texts
     * alone, section 1 sets null text, and section 4 returns before building its grid.
     */
    private var almanacItem: YellowBean3.DataBean.ListBean? = null
    private var newsData: NativeNewsBean.DataBean? = null
    private var nativeAdManager: NativeAdManager? = null
    /**
     * Becomes false once the ad manager is built, so later binds of section 3 reuse the first
     * manager and its views.
     */
    private var shouldLoadAd = true
    private var nativeNewsList: List<NewsBean.DataBean>? = null
    /**
     * Hour indexes picked in the section 4 grid. Rebinding section 4 clears it.
     */
    private val selectedPositions: MutableSet<Int> = mutableSetOf()
    private var isMultiSelectMode = false

    class AlmanacViewHolder(override val containerView: View, val viewType: Int) :
        RecyclerView.ViewHolder(containerView), LayoutContainer

    fun getSelectedPositions(): MutableSet<Int> {
        return selectedPositions
    }

    fun isMultiSelectMode(): Boolean {
        return isMultiSelectMode
    }

    /**
     * Adds the position if absent and removes it if present. Either way the hour grid is fully
     * refreshed. Removing the last position also leaves multi-select mode.
     */
    fun toggleSelection(shichenAdapter: ShichenAdapter, position: Int) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position)
        } else {
            selectedPositions.add(position)
        }
        if (selectedPositions.isEmpty()) {
            shichenAdapter.notifyDataSetChanged()
            isMultiSelectMode = false
        } else {
            shichenAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Maps the keys "a" to "e" to types 0 to 4. Any other key, including duplicates of nothing
     * listed, falls through to type 5.
     */
    override fun getItemViewType(position: Int): Int {
        return when (types[position]) {
            "a" -> 0
            "b" -> 1
            "c" -> 2
            "d" -> 3
            "e" -> 4
            else -> 5
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val resId = when (viewType) {
            0 -> R.layout.fragment_second_layout1
            1 -> R.layout.fragment_second_layout2
            2 -> R.layout.fragment_second_layout3
            3 -> R.layout.fragment_second_layout4
            4 -> R.layout.fragment_second_layout5
            else -> R.layout.fragment_second_layout6
        }
        val view = View.inflate(context, resId, null)
        return AlmanacViewHolder(view, viewType)
    }

    /**
     * Each branch looks its views up again by id on every bind. Only the branch matching the
     * holder's stored viewType runs.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is AlmanacViewHolder) {
            val itemView = viewHolder.containerView
            when (viewHolder.viewType) {
                0 -> {
                    almanacItem?.let {
                        itemView.findViewById<TextView>(R.id.lunar).apply {
                            text = "农历${it.lunar_month}${it.lunar_day}"
                            // The font is loaded from the asset again on every bind of this row.
                            typeface = Typeface.createFromAsset(context.assets, "songti.otf")
                        }
                        itemView.findViewById<TextView>(R.id.lunarYear).text =
                            "${it.ganzhi_year}${it.zodiac_animal}年 ${it.ganzhi_month}月 ${it.ganzhi_day}日　${it.week_day}"
                        itemView.findViewById<ImageView>(R.id.next_right).setSingleClickListener(listener)
                        itemView.findViewById<ImageView>(R.id.next_left).setSingleClickListener(listener)
                    }
                }
                1 -> {
                    itemView.findViewById<TextView>(R.id.yi).text = almanacItem?.good_for
                    itemView.findViewById<TextView>(R.id.ji).text = almanacItem?.bad_for
                    (itemView.findViewById<ImageView>(R.id.zeji_bt)).setSingleClickListener(listener)
                    (itemView.findViewById<LinearLayout>(R.id.yi_ji_layout)).setSingleClickListener(listener)
                }

                2 -> {
                    // Stores this row's pointer in the shared companion field, which the rotation
                    // runnable updates.
                    compassPointer = itemView.findViewById(R.id.compass_pointer)
                    itemView.findViewById<LinearLayout>(R.id.compass_layout).setSingleClickListener(listener)
                    itemView.findViewById<LinearLayout>(R.id.jishen_layout).setSingleClickListener(listener)
                    almanacItem?.let {
                        itemView.findViewById<TextView>(R.id.chongsha).text = "${it.chong}${it.sha}"
                        itemView.findViewById<TextView>(R.id.wuxing).text = "${it.five_elements_month} ${it.five_elements_day}"
                        itemView.findViewById<TextView>(R.id.hdjr).text = it.hdjr
                        itemView.findViewById<TextView>(R.id.baiji).text = it.peng_zu_bai_ji
                        itemView.findViewById<TextView>(R.id.caishen).text = it.caishen
                        itemView.findViewById<TextView>(R.id.xishen).text = it.xishen
                        itemView.findViewById<TextView>(R.id.fushen).text = it.fushen
                        itemView.findViewById<TextView>(R.id.jishen).text = it.jishenyiqu
                        itemView.findViewById<TextView>(R.id.taishen).text = it.taishen
                        itemView.findViewById<TextView>(R.id.xiongshen).text = it.xiongshen
                    }
                }

                3 -> {
                    newsData?.let {
                        // The ad is only created on the first bind
                        if (shouldLoadAd) {
                            nativeAdManager = NativeAdManager(
                                context,
                                itemView.findViewById(R.id.ad_container),
                                itemView.findViewById(R.id.ad_line),
                                "YOUR_AD_PLACEMENT_ID"
                            )
                            shouldLoadAd = false
                        }
                        val remark = it.remark
                        // The ad strip is only made visible here. An empty remark does not hide it
                        // again.
                        if (!TextUtils.isEmpty(remark)) {
                            itemView.findViewById<LinearLayout>(R.id.ad_bg).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.ad_tv).text = remark
                        }
                        itemView.findViewById<TextView>(R.id.layout3_title).text = it.typename
                        val data = it.list
                        // The grid adapter and its click listener are rebuilt on every bind from
                        // the current news list.
                        val adapter = NativeNewsGridAdapter(
                            context,
                            data,
                            ArticleClickListener(
                                data,
                                this,
                                viewHolder,
                            )
                        )
                        itemView.findViewById<MyGridView>(R.id.gridView).adapter = adapter
                    }
                }

                4 -> {
                    // Without day data the row stays as inflated, with no adapter and no hour
                    // details.
                    val entity = almanacItem ?: return
                    val layoutManager = GridLayoutManager(context, 4)
                    itemView.findViewById<RecyclerView>(R.id.layout5_recyclerView).layoutManager = layoutManager
                    val adapter = ShichenAdapter(this, entity.hours)
                    itemView.findViewById<RecyclerView>(R.id.layout5_recyclerView).adapter = adapter
                    // A new ShichenAdapter is made on each bind, so the old selection no longer
                    // matches any grid and is cleared.
                    selectedPositions.clear()
                    // The listener is set after the adapter is attached. Its first call may be an
                    // auto-highlight that only fills in the details.
                    adapter.setListener(HourClickListener(adapter, entity, this, viewHolder))
                }

                5 -> {
                    // Reuse the existing article adapter if one is already attached
                    val adapter = if (itemView.findViewById<GroupRecyclerView>(R.id.recyclerView).adapter == null
                        || itemView.findViewById<GroupRecyclerView>(R.id.recyclerView).adapter !is ArticleAdapter
                    ) {
                        val listAdapter = ArticleAdapter(context)
                        itemView.findViewById<GroupRecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
                        itemView.findViewById<GroupRecyclerView>(R.id.recyclerView).addItemDecoration(GroupItemDecoration<Any, Any>())
                        itemView.findViewById<GroupRecyclerView>(R.id.recyclerView).adapter = listAdapter
                        listAdapter
                    } else {
                        itemView.findViewById<GroupRecyclerView>(R.id.recyclerView).adapter as ArticleAdapter
                    }
                    // Passes the current article list, which may be null, on every bind, even when
                    // the adapter is reused.
                    adapter.setRecords(nativeNewsList)
                }

                else -> {

                }
            }
        }
    }

    private class ArticleClickListener(
        private val list: List<NativeNewsBean.DataBean.ListBean>,
        private val almanacAdapter: AlmanacAdapter,
        private val vh: RecyclerView.ViewHolder,
    ) : NativeNewsGridAdapter.OnGridItemClickListener {
        /**
         * Opens the tapped item's url in BrowserActivity, using its appname as the second
         * argument. The position indexes straight into the list captured at bind time.
         */
        override fun onItemClick(position: Int) {
            val context = almanacAdapter.context
            BrowserActivity.openUrl(context, list[position].url, list[position].appname)
        }
    }

    private class HourClickListener(
        private val shichenAdapter: ShichenAdapter,
        private val entity: YellowBean3.DataBean.ListBean,
        private val almanacAdapter: AlmanacAdapter,
        private val vh: RecyclerView.ViewHolder,
    ) :
        ShichenAdapter.OnShichenClickListener {
        /**
         * In single-select mode, tapping a different hour clears the set and then toggles that
         * hour in, so only it stays selected. Tapping the hour that is already selected removes
         * it, which empties the set and ends multi-select mode.
         */
        override fun onShichenAction(isAutoHighlight: Boolean, position: Int) {
            // The automatic highlight of the current hour leaves the selection unchanged but still
            // refreshes the detail texts below.
            if (!isAutoHighlight) {
                if (almanacAdapter.isMultiSelectMode) {
                    almanacAdapter.toggleSelection(shichenAdapter, position)
                } else {
                    if (!almanacAdapter.getSelectedPositions().contains(position)) {
                        almanacAdapter.getSelectedPositions().clear()
                    }
                    almanacAdapter.toggleSelection(shichenAdapter, position)
                }
            }
            // The details come from the tapped or auto-highlighted hour, whether or not the tap
            // deselected it. An empty yi or ji shows "无" in its place.
            val hour = entity.hours[position]
            val viewHolder = vh as AlmanacViewHolder
            val itemView = viewHolder.containerView
            itemView.findViewById<TextView>(R.id.layout5_yi).text = if (TextUtils.isEmpty(hour.yi)) "无" else hour.yi
            itemView.findViewById<TextView>(R.id.layout5_ji).text = if (TextUtils.isEmpty(hour.ji)) "无" else hour.ji
            itemView.findViewById<TextView>(R.id.layout5_chongsha).text =
                "冲" + hour.shengxiao + hour.shafang
            itemView.findViewById<TextView>(R.id.layout5_fushen).text = hour.caixi
            itemView.findViewById<TextView>(R.id.shichen_name).text =
                hour.shichen + "时 " + hour.shike
        }
    }

    override fun getItemCount(): Int {
        return types.size
    }

    /**
     * Resets the shared compass state, which sets paused to true. Because of this, the runnable
     * posted after 50 ms does nothing until resume() clears paused.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        resetState()
        initSensors()
        // SENSOR_DELAY_GAME gives frequent updates, and each update may post one rotation step.
        sensorManager?.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME)
        handler.postDelayed(rotateRunnable, 50)
    }

    fun setNewsData(newsData: NativeNewsBean.DataBean?) {
        this@AlmanacAdapter.newsData = newsData
    }

    fun setDayInfo(day: YellowBean3.DataBean.ListBean?) {
        almanacItem = day
    }

    fun setNewsList(list: List<NewsBean.DataBean>?) {
        nativeNewsList = list
    }

    /**
     * Clearing the static pointer reference keeps the companion from holding this row's view after
     * teardown.
     */
    fun destroy() {
        nativeAdManager?.release()
        paused = true
        sensorManager?.unregisterListener(sensorListener)
        compassPointer = null
    }

    /**
     * Pausing stops rotation steps from being posted or applied, but the sensor listener stays
     * registered.
     */
    fun pause() {
        nativeAdManager?.pause()
        paused = true
    }

    fun resume() {
        nativeAdManager?.resume()
        paused = false
    }

    /**
     * Companion state is static, so every AlmanacAdapter instance shares one sensor, one pointer
     * and one angle pair. The last instance to attach or bind section 2 wins.
     */
    companion object CompassController {
        var sensorManager: SensorManager? = null
        var sensor: Sensor? = null
        var currentAngle = 0.0f
        var targetAngle = 0.0f
        /**
         * The largest step the clamp in the rotation runnable allows, in degrees.
         */
        var maxRotationStep = 1.0f
            private set
        var interpolator: AccelerateInterpolator? = null
        var compassPointer: CompassView? = null
            private set
        /**
         * Created on the thread that first touches the companion, so the rotation runnable runs on
         * that thread's looper.
         */
        val handler = Handler()
        var paused = true

        /**
         * For inputs of -720 and above, the result falls in [0, 360). For example, -30 gives 690 %
         * 360 = 330.
         */
        private fun normalizeAngle(angle: Float): Float {
            return (angle + 720) % 360
        }

        /**
         * Hides the pointer until updateDirection draws it again.
         */
        private fun resetState() {
            currentAngle = 0.0f
            targetAngle = 0.0f
            interpolator = AccelerateInterpolator()
            paused = true
            compassPointer?.setShow(false)
        }

        private fun initSensors() {
            sensorManager = App.getContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
            // TYPE_ORIENTATION reports the azimuth in degrees in values[0].
            sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
            val criteria = Criteria().apply {
                accuracy = Criteria.ACCURACY_FINE
                isAltitudeRequired = false
                isBearingRequired = false
                isCostAllowed = true
                powerRequirement = Criteria.POWER_LOW
            }
        }

        private val sensorListener: SensorEventListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                // The heading is negated so the pointer turns against it. For example, a heading
                // of 90 gives normalizeAngle(-90) = 270.
                targetAngle = normalizeAngle(-1.0f * event.values[0])
                if (!paused) {
                    handler.post(rotateRunnable)
                }
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            }
        }

        // Moves the pointer part of the way towards the target angle, taking the shorter direction
        private val rotateRunnable: Runnable = Runnable {
            if (compassPointer != null && !paused && currentAngle != targetAngle) {
                var target = targetAngle
                // Choosing the shorter way round: current 10 and target 350 differ by 340, so the
                // target becomes -10 and the gap becomes -20.
                if (target - currentAngle > 180) {
                    target -= 360.0f
                } else if (target - currentAngle < -180) {
                    target += 360.0f
                }
                var rotationStep = target - currentAngle
                // With the gap clamped to ±1 the step is no longer above the maximum. For that
                // reason the factor below comes from getInterpolation(0.3f), which is 0.09 with
                // the default AccelerateInterpolator.
                if (abs(rotationStep) > maxRotationStep) {
                    rotationStep = if (rotationStep > 0) maxRotationStep else -1.0f * maxRotationStep
                }
                // Continuing the example, 10 + (-20 × 0.09) = 8.2, and normalizing keeps it at
                // 8.2. The full gap, not the clamped step, is what gets scaled.
                currentAngle = normalizeAngle(
                    currentAngle + (target - currentAngle) * interpolator!!.getInterpolation(
                        if (abs(rotationStep) > maxRotationStep) 0.4f else 0.3f
                    )
                )
                compassPointer?.updateDirection(currentAngle, 0, 0, 0, -1)
            }
        }
    }
}

/*
 * Fills the RecyclerView of the profile screen, where each MeItemBean's type picks the layout.
 * Type 0 is the account header, and every other type is a menu row. The header shows the user's
 * nickname, avatar, coin score and its cash value from wxgetBean, or logged-out placeholders when
 * wxgetBean is null. setWxgetBean and setDengCoinHidden only store state, and the header reflects
 * it on its next bind, so callers must notify the adapter afterwards. Every clickable view in both
 * layouts reports to the one clickListener.
 */
package com.mm.calendar.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.mm.calendar.R
import com.mm.calendar.setSingleClickListener
import com.mm.calendar.bean.MeItemBean
import com.mm.calendar.bean.WxgetBean
import com.mm.calendar.utils.DecimalUtils
import com.mm.calendar.utils.GifUtils
import com.mm.calendar.view.CircleImageView
import com.mm.common.util.ConfigUtil
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_me_fragment.view.*
import kotlinx.android.synthetic.main.item_me_fragment2.view.*

class MeAdapter(
    private val fragment: Fragment,
    private val context: Context,
    private var datas: List<MeItemBean>,
    private var wxgetBean: WxgetBean?,
    private var clickListener: View.OnClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Loaded once per adapter from assets, and applied to the three numeric fields of the header.
    private val numberTypeface: Typeface =
        Typeface.createFromAsset(context.assets, "number.ttf")
    // Only ever applied as GONE in onBindViewHolder. No branch sets the coin layout back to
    // VISIBLE.
    private var dengCoinHidden = false

    fun setWxgetBean(wxget: WxgetBean?) {
        this.wxgetBean = wxget
    }

    fun setDengCoinHidden(hidden: Boolean) {
        this.dengCoinHidden = hidden
    }

    private var adText = ""

    // Read once at construction from the "from_yuan" config key. When it is empty, the layout
    // keeps its own ad text.
    init {
        adText = ConfigUtil.getString("from_yuan")
    }

    // The viewType is stored in the holder so that onBindViewHolder can branch on it without
    // looking up the data again.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_me_fragment2, parent, false)
                MeViewHolder(view, viewType)
            }
            else -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_me_fragment, parent, false)
                MeViewHolder(view, viewType)
            }
        }
    }

    // Layout choice depends on this value: a type of 0 gets the header, and any other value gets a
    // row.
    override fun getItemViewType(position: Int): Int {
        return datas[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MeViewHolder) {
            if (holder.viewType == 0) {
                holder.containerView.score.typeface = numberTypeface
                holder.containerView.score_add.typeface = numberTypeface
                holder.containerView.score_destroy.typeface = numberTypeface
                // A non-null bean is treated as logged in: the score fields and sign-in area are
                // shown and the login button is hidden.
                wxgetBean?.let {
                    // Kept apart from the cash-value try below, so a failure here still lets that
                    // value be computed.
                    try {
                        holder.containerView.score.text = wxgetBean?.data?.score
                        holder.containerView.login_bt.text = "签到领金币"
                        holder.containerView.nick_name.text = wxgetBean?.data?.nickname
                        holder.containerView.score_title.visibility = View.VISIBLE
                        holder.containerView.score_title.text = wxgetBean?.data?.score_title
                        holder.containerView.score_add.text = wxgetBean?.data?.score_today_add
                        holder.containerView.login_bt.visibility = View.GONE
                        holder.containerView.qiandaoLayout.visibility = View.VISIBLE

                        GifUtils.loadGif(
                            context,
                            wxgetBean?.data?.headimgurl,
                            holder.containerView.findViewById<CircleImageView>(R.id.head_icon),
                            R.drawable.my_ic_head,
                            R.drawable.my_ic_head
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        // The cash value is the score divided by the coins-per-yuan config, which
                        // defaults to 10000. For example, a score of "25000" with the default
                        // passes 25000.0 and 10000.0 to DecimalUtils.divide2. A null or
                        // non-numeric score throws and is caught, so the text keeps whatever it
                        // showed before.
                        val coinsPerYuan = ConfigUtil.getInt("goldcoin_1yuan", 10000).toDouble()
                        holder.containerView.score_destroy.text = DecimalUtils.divide2(
                            (wxgetBean?.data?.score?.toDouble())!!,
                            (coinsPerYuan)
                        ).toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } ?: run {
                    holder.containerView.score.text = "00"
                    holder.containerView.score_add.text = "00"
                    holder.containerView.score_destroy.text = "00"
                    holder.containerView.login_bt.text = "立即登录"
                    holder.containerView.nick_name.text = "登录领金币"
                    holder.containerView.score_title.visibility = View.GONE
                    holder.containerView.login_bt.visibility = View.VISIBLE
                    holder.containerView.qiandaoLayout.visibility = View.GONE

                    GifUtils.loadGif(
                        context,
                        "",
                        holder.containerView.findViewById<CircleImageView>(R.id.head_icon),
                        R.drawable.my_ic_head,
                        R.drawable.my_ic_head
                    )
                }

                if (dengCoinHidden) {
                    holder.containerView.deng_coin_layout.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(adText)) {
                    holder.containerView.ad_tv.text = adText
                }

                // Listeners are attached again on every bind. Because all these views share one
                // clickListener, that listener must tell them apart itself.
                holder.containerView.login_bt.setSingleClickListener(clickListener)
                holder.containerView.qiandaoLayout.setSingleClickListener(clickListener)
                holder.containerView.head_icon.setSingleClickListener(clickListener)
                holder.containerView.score_layout.setSingleClickListener(clickListener)
                holder.containerView.withdraw.setSingleClickListener(clickListener)
                holder.containerView.name_layout.setSingleClickListener(clickListener)
                holder.containerView.deng_layout.setSingleClickListener(clickListener)
                holder.containerView.coin_layout.setSingleClickListener(clickListener)
            } else {
                holder.containerView.name.text = datas[position].name
                // Rows have no URL, so the icon shown is the item's iconId drawable.
                GifUtils.loadGif(
                    context,
                    "",
                    holder.containerView.findViewById<ImageView>(R.id.icon),
                    datas[position].iconId,
                    0
                )
                // The root view of the row takes the icon resource id as its view id, which lets
                // the shared listener tell menu rows apart by view id.
                holder.containerView.id = datas[position].iconId
                holder.containerView.setSingleClickListener(clickListener)
            }
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    // Holds the viewType chosen in onCreateViewHolder, so binding knows which of the two layouts
    // containerView holds.
    class MeViewHolder(override val containerView: View, val viewType: Int) :
        RecyclerView.ViewHolder(containerView), LayoutContainer
}

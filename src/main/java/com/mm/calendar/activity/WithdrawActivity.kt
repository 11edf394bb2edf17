/*
 * Lets the user pick a withdrawal amount in yuan and a payout provider, checks the coin balance
 * and forwards to Withdraw2Activity. A SelectorGroup feeds the chosen values into amount and
 * accountType through its listener. Six money selectors get their labels from remote config, and
 * the first money and type options are preselected. onResume reloads the stored user, which the
 * next and record buttons need, and shows the balance in coins and yuan. Reward video ads are
 * loaded on demand, shown on resume and closed on pause.
 */
package com.mm.calendar.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.airbnb.lottie.LottieAnimationView
import com.mm.calendar.App
import com.mm.calendar.R
import com.mm.calendar.bean.WxgetBean
import com.mm.calendar.news.RewardDialog
import com.mm.calendar.shareutils.IUserSave
import com.mm.calendar.utils.ActivityStack
import com.mm.calendar.utils.BackgroundTask
import com.mm.calendar.utils.CalendarTextUtil
import com.mm.calendar.utils.DecimalUtils
import com.mm.calendar.utils.RewardVideoHelper
import com.mm.calendar.view.SelectorGroup
import com.mm.calendar.view.SelectorMoney
import com.mm.calendar.view.SelectorType
import com.mm.common.util.ConfigUtil
import com.mm.common.util.StatusBarUtils

/**
 * 提现界面
 *
 */
class WithdrawActivity : FragmentActivity(), View.OnClickListener {

    /**
     * Selected amount in yuan as text, parsed with toFloat for the checks; this starting value is
     * used until the selector listener reports a choice.
     */
    var amount: String = "1.00"
    var accountType: String = ""
    /**
     * Refreshed in every onResume; while it is null, the next and record buttons do nothing.
     */
    private var user: WxgetBean? = null
    var dialog: RewardDialog? = null
        private set
    /**
     * Created by a task posted in onCreate, so it can still be null when onResume or a click first
     * runs; every use goes through a null-safe call.
     */
    var adHelper: RewardVideoHelper? = null
    /**
     * Coins per yuan; with the default 10000, an amount of 1.00 needs 10000 coins.
     */
    private var coinRate: Int = 0

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, WithdrawActivity::class.java))
            CalendarTextUtil.onEvent("open_withdraw")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.getInstance().addActivity(this)
        StatusBarUtils.setColor(this, R.color.white)
        setContentView(R.layout.activity_withdraw)
        accountType = getString(R.string.wx)
        findViewById<TextView>(R.id.title).apply {
            setCompoundDrawables(null, null, null, null)
            text = "兑换提现"
        }
        findViewById<TextView>(R.id.right_bt).apply {
            visibility = View.VISIBLE
            text = "兑换记录"
        }
        val selectorGroup = SelectorGroup()
        selectorGroup.setMode(1)
        selectorGroup.setOnSelectListener(object : SelectorGroup.OnSelectListener {
            // The key identifies the row that fired: "money" updates amount, and every other key
            // (the type row is bound with "type") updates accountType.
            override fun onSelect(key: String?, value: String?, checked: Boolean) {
                if ("money" == key) {
                    amount = value!!
                } else {
                    accountType = value!!
                }
            }
        })

        try {
            // The config value is split on underscores and assigned in order to the six money
            // selectors; for example "1_5_10" relabels the first three and leaves the rest as laid
            // out, and entries past the sixth are ignored. Any exception leaves the buttons
            // unchanged.
            ConfigUtil.getString("goldcoin_button", null)?.let {
                val split = it.split("_")
                if (split.isNotEmpty()) {
                    var i = 0
                    for (money in split) {
                        when (i) {
                            0 -> findViewById<SelectorMoney>(R.id.single10).setMoney(money)
                            1 -> findViewById<SelectorMoney>(R.id.single20).setMoney(money)
                            2 -> findViewById<SelectorMoney>(R.id.single30).setMoney(money)
                            3 -> findViewById<SelectorMoney>(R.id.single40).setMoney(money)
                            4 -> findViewById<SelectorMoney>(R.id.single50).setMoney(money)
                            5 -> findViewById<SelectorMoney>(R.id.single60).setMoney(money)
                        }
                        i++
                    }
                }
            }
        } catch (e: Exception) {
        }

        // All six share the key "money", so their selections reach the listener as amount updates.
        findViewById<SelectorMoney>(R.id.single10).bind("money", selectorGroup)
        findViewById<SelectorMoney>(R.id.single20).bind("money", selectorGroup)
        findViewById<SelectorMoney>(R.id.single30).bind("money", selectorGroup)
        findViewById<SelectorMoney>(R.id.single40).bind("money", selectorGroup)
        findViewById<SelectorMoney>(R.id.single50).bind("money", selectorGroup)
        findViewById<SelectorMoney>(R.id.single60).bind("money", selectorGroup)

        findViewById<SelectorType>(R.id.type1).setTip("推荐")
        findViewById<SelectorType>(R.id.type1).bind("type", selectorGroup)

        findViewById<SelectorType>(R.id.type2).bind("type", selectorGroup)

        // Preselects the first money option and the first type option.
        selectorGroup.setChecked(true, findViewById<SelectorMoney>(R.id.single10))
        selectorGroup.setChecked(true, findViewById<SelectorType>(R.id.type1))

        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<TextView>(R.id.nextBt).setOnClickListener(this)
        findViewById<LottieAnimationView>(R.id.doubleBt).setOnClickListener(this)
        findViewById<ImageView>(R.id.videoAd).setOnClickListener(this)
        findViewById<TextView>(R.id.right_bt).setOnClickListener(this)

        BackgroundTask.with(App.getContext()).post {
            adHelper = RewardVideoHelper(this)
        }

        // Read here for the balance check on the next button; onResume reads the same key again
        // for the yuan value it displays.
        coinRate = ConfigUtil.getInt("goldcoin_1yuan", 10000)
        findViewById<TextView>(R.id.tip).setText(coinRate.toString() + "金币=1元")
    }

    override fun onBackPressed() {
        ActivityStack.getInstance().finishActivity(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.mm.test.R.id.back -> {
                ActivityStack.getInstance().finishActivity(this)
            }

            R.id.videoAd -> {
                adHelper?.loadRewardVideo(true)
            }
            R.id.nextBt -> {
                user?.run {
                    // WeChat payouts below 1 yuan are refused with a notice whose button only
                    // dismisses it; the test compares against the literal 微信, so accountType must
                    // hold exactly that text for the limit to apply.
                    if (accountType == "微信" && amount.toFloat() < 1) {
                        dialog = RewardDialog(this@WithdrawActivity, "温馨提示", "微信提现不能小于1.00元！", "知道了", object :
                            View.OnClickListener {
                            override fun onClick(v: View?) {
                                dialog?.dismiss()
                            }
                        })
                        dialog?.show()
                        return
                    }
                    // Balance check: amount 5.00 at 10000 coins per yuan needs 50000 coins, so a
                    // score of 30000 shows the shortage dialog and a score of 60000 proceeds.
                    val coin = data.score.toLong()
                    if (amount.toFloat() * coinRate > coin) {
                        // This activity is the dialog's listener, so its button arrives at the
                        // close case below and opens the news reader.
                        dialog = RewardDialog(this@WithdrawActivity, "金币不足", "你的金币余额不足，去阅读头条新闻赚取更多金币吧！", "去阅读", this@WithdrawActivity)
                        dialog?.show()
                    } else {
                        // Passes the coin count truncated to Long, maps 支付宝 to alipay and anything
                        // else to weixin, and sends the amount text as the label shown on the next
                        // screen.
                        Withdraw2Activity.start(this@WithdrawActivity, (amount.toFloat() * coinRate).toLong(), if ("支付宝" == accountType) "alipay" else "weixin", amount)
                    }
                }
            }
            R.id.close -> {
                dialog?.dismiss()
                NewsEnterWebActivity.start(this)
            }
            R.id.right_bt -> {
                user?.run {
                    // The record screen receives the stored user's token.
                    WithdrawRecordActivity.start(this@WithdrawActivity, data?.token)
                }
            }
            R.id.doubleBt -> {
                BrowserActivity.openUrl(this, "https://m.app.example/tools/jinbiduihuan/index.html", "")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Delegates to the helper on every resume; nothing happens while the helper has not been
        // created yet.
        adHelper?.showRewardVideo()
        // Re-read on every resume so that the displayed balance and the later checks use the
        // latest stored user.
        user = IUserSave.getUser(this)
        user?.run {
            findViewById<TextView>(R.id.count_tip).setText("(" + data.score + "金币)")
            try {
                val rate = ConfigUtil.getInt("goldcoin_1yuan", 10000).toDouble()
                val score = data.score.toDouble()
                // The yuan value is the score divided by the rate through DecimalUtils.divide2;
                // for example, 25000 coins at 10000 per yuan gives 2.5. Errors are logged and
                // leave the previous text in place.
                val money = DecimalUtils.divide2(score, rate)
                findViewById<TextView>(R.id.count).setText(money.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with showRewardVideo in onResume.
        adHelper?.closeRewardVideo()
    }
}

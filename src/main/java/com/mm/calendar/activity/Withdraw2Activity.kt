/*
 * Collects the account number and real name for a coin withdrawal and submits them to the server.
 * The coin amount, payout type and display label arrive as intent extras from start and are copied
 * into fields in onCreate. The type decides whether the labels and tip text refer to WeChat or to
 * the other provider. Tapping the confirm button validates both inputs, reads the stored user's
 * token and sends one request; on an "ok" result the prepared RewardDialog is shown and an event
 * is posted. The dialog calls back into this activity's onClick, so its close button ends the
 * screen.
 */
package com.mm.calendar.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.mm.calendar.bean.WithdrawResultBean
import com.mm.calendar.event.CodeTextHolder
import com.mm.calendar.news.RewardDialog
import com.mm.calendar.shareutils.IUserSave
import com.mm.common.util.StatusBarUtils
import com.mm.common.util.ApiRequestUtil
import com.mm.common.util.ToastUtils
import com.mm.calendar.utils.ActivityStack
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.callback.CallBackProxy
import com.xuexiang.xhttp2.callback.SimpleCallBack
import com.xuexiang.xhttp2.exception.ApiException

import java.util.LinkedHashMap

import org.greenrobot.eventbus.EventBus

/**
 * 姓名、微信、支付宝输入界面
 */
class Withdraw2Activity : FragmentActivity(), View.OnClickListener {

    /**
     * Number of coins to withdraw, already converted from yuan by the caller and sent as the score
     * parameter; it stays 0 if the extra is absent.
     */
    private var coinAmount: Long = 0L
    /**
     * Payout type sent to the server as is; only "weixin" switches the labels, and any other
     * value, including null, gets the alternative tip.
     */
    private var type: String? = null
    /**
     * Success dialog built once in onCreate and reused for every submission; the private setter
     * means only this class replaces it.
     */
    var dialog: RewardDialog? = null
        private set

    companion object {
        fun start(
            context: Context,
            coin: Long,
            type: String,
            tag: String,
        ) {
            // The extra keys must match the reads in onCreate: coin is read as a Long, type and
            // tag as strings.
            context.startActivity(
                Intent(context, Withdraw2Activity::class.java)
                    .putExtra("coin", coin)
                    .putExtra("type", type)
                    .putExtra("tag", tag))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.getInstance().addActivity(this)
        StatusBarUtils.setColor(this, com.mm.calendar.R.color.white)
        setContentView(com.mm.calendar.R.layout.activity_withdraw2)

        findViewById<TextView>(com.mm.calendar.R.id.title).apply {
            setCompoundDrawables(null, null, null, null)
            text = "金币提现"
        }
        // Blanks the header's right-hand button text, which this screen does not use.
        findViewById<TextView>(com.mm.calendar.R.id.right_bt).apply {
            text = ""
        }

        coinAmount = intent.getLongExtra("coin", 0)
        type = intent.getStringExtra("type")

        findViewById<TextView>(com.mm.calendar.R.id.money).apply {
            // Shows the caller-supplied tag as the amount label; it is not derived from
            // coinAmount.
            text = intent.getStringExtra("tag")
        }
        if ("weixin" == type) {
            findViewById<TextView>(com.mm.calendar.R.id.account).setText("微信号")
            findViewById<EditText>(com.mm.calendar.R.id.accountNumber).setHint("请输入微信号")
            findViewById<TextView>(com.mm.calendar.R.id.name).setText("真实姓名")
            findViewById<EditText>(com.mm.calendar.R.id.name_et).setHint("请填写微信实名认证的姓名")

            findViewById<TextView>(com.mm.calendar.R.id.tip).setText(String.format(getString(com.mm.calendar.R.string.withdraw2_tip), getString(com.mm.calendar.R.string.wx)))
        } else {
            findViewById<TextView>(com.mm.calendar.R.id.tip).setText(String.format(getString(com.mm.calendar.R.string.withdraw2_tip), getString(com.mm.calendar.R.string.ali)))
        }

        findViewById<ImageView>(com.mm.calendar.R.id.back).setOnClickListener(this)
        findViewById<TextView>(com.mm.calendar.R.id.okBt).setOnClickListener(this)
        // Passing this activity as the listener routes the dialog's button clicks to onClick
        // below, where the close id dismisses the dialog and finishes the screen.
        dialog = RewardDialog(this, "提现成功", "你的提现申请成功，\n请在个人中心-金币记录里查看", "知道了", this)
        // The user must acknowledge success through the dialog button; tapping outside does not
        // close it.
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Finishes through ActivityStack instead of the default back handling, so the stack's record
     * stays in step with the screens.
     */
    override fun onBackPressed() {
        ActivityStack.getInstance().finishActivity(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.mm.test.R.id.back -> {
                ActivityStack.getInstance().finishActivity(this)
            }

            com.mm.calendar.R.id.close -> {
                dialog?.dismiss()
                ActivityStack.getInstance().finishCurrentActivity()
            }

            com.mm.calendar.R.id.okBt -> {
                val name = findViewById<EditText>(com.mm.calendar.R.id.name_et).text.toString()
                val account = findViewById<EditText>(com.mm.calendar.R.id.accountNumber).text.toString()
                // Account is checked before name, so with both empty only the account prompt
                // shows; whitespace-only input passes because only emptiness is tested.
                if (account.isEmpty()) {
                    ToastUtils.show("请输入账号")
                    return
                }
                if (name.isEmpty()) {
                    ToastUtils.show("请输入真实姓名")
                    return
                }
                // Without a stored user nothing is sent and no message appears.
                val user = IUserSave.getUser(this)
                if (user != null) {
                    // LinkedHashMap keeps the parameters in insertion order when they are handed
                    // to ApiRequestUtil.buildParams.
                    val map: MutableMap<String, Any?> = LinkedHashMap()
                    map["usertoken"] = user.data.token
                    map["type"] = type
                    map["score"] = coinAmount
                    map["realname"] = name
                    map["account"] = account
                    XHttp.get("/api/bx/sent")
                        .params(ApiRequestUtil.buildParams(map))
                        .execute(object : CallBackProxy<WithdrawResultBean<WithdrawResultBean.DataBean>, WithdrawResultBean.DataBean>(object : SimpleCallBack<WithdrawResultBean.DataBean>() {
                            override fun onSuccess(result: WithdrawResultBean.DataBean?) {
                                if ("ok" == result?.result) {
                                    // Guards against a second show() if success arrives while the
                                    // dialog is still up, and against showing it once the form was left.
                                    if (!isFinishing && !dialog!!.isShowing) {
                                        dialog?.show()
                                    }
                                    // Posted only after an "ok" result; subscribers receive a
                                    // CodeTextHolder holding 0 and an empty string.
                                    EventBus.getDefault().post(CodeTextHolder(0, ""))
                                }
                            }

                            // Any request failure surfaces as a toast with the library's display
                            // message, and the form stays open so the user can try again.
                            override fun onError(e: ApiException) {
                                ToastUtils.show("提现失败：" + e.getDisplayMessage())
                            }
                        }) {

                        })
                }
            }
        }
    }
}

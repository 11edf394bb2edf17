/*
 * Shows the app settings screen. initSwitches restores two stored preferences from ConfigUtil, the
 * first day of the week and weather push. It writes each change back, and turning push on or off
 * also enables or disables the Umeng PushAgent. The logout row appears only when IUserSave holds a
 * user. Confirming logout posts a PlaceholderHolder event on the default EventBus and closes the
 * screen shortly after. Other clicks open the site in BrowserActivity or open AboutActivity.
 */
package com.mm.calendar.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.mm.calendar.App
import com.mm.calendar.R
import com.mm.calendar.event.PlaceholderHolder
import com.mm.calendar.shareutils.IUserSave
import com.mm.calendar.view.SwitchBt
import com.mm.common.dialog.LoadingDialog
import com.mm.common.util.ConfigUtil
import com.mm.common.util.StatusBarUtils
import com.umeng.message.IUmengCallback
import com.umeng.message.PushAgent
import org.greenrobot.eventbus.EventBus

class SettingActivity : FragmentActivity(),View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarColor(this,R.color.white)
        setContentView(R.layout.activity_setting)



        val title = findViewById<TextView>(R.id.title)
        title.setCompoundDrawables(null,null,null,null)
        title.text="应用设置"
        val rightText = findViewById<TextView>(R.id.right_bt)
        rightText.text=""
        findViewById<ImageView>(R.id.back).setOnClickListener(this)

        initSwitches()

        // When no user is saved, the row keeps the visibility set in the layout.
        if (IUserSave.getUser(this)!=null){
            findViewById<LinearLayout>(R.id.set_loginout).visibility=View.VISIBLE
        }
    }

    /**
     * Each control is set from its stored value before its listener is attached. For the checkbox,
     * this means setting isChecked does not write back or call PushAgent.
     */
    private fun initSwitches(){
        //设置周首日
        if (ConfigUtil.getInt("startSun", 0) == 0){
            findViewById<SwitchBt>(R.id.switchBt0).setSwitchedItem(0)
            findViewById<TextView>(R.id.switchBt0_tip).text="已设置周日为周首日"
        }else{
            findViewById<SwitchBt>(R.id.switchBt0).setSwitchedItem(1)
            findViewById<TextView>(R.id.switchBt0_tip).text="已设置周一为周首日"
        }
        findViewById<SwitchBt>(R.id.switchBt0).setListener(object : SwitchBt.OnItemSwitchListener{
            override fun onItemSwitch(position: Int) {
                // Stores the switch position directly, so 0 means Sunday first and 1 means Monday
                // first, matching the read above.
                ConfigUtil.putInt("startSun",position)
                if (position == 0){
                    findViewById<TextView>(R.id.switchBt0_tip).text="已设置周日为周首日"
                }else{
                    findViewById<TextView>(R.id.switchBt0_tip).text="已设置周一为周首日"
                }
            }

        })
        //天气推送
        if (ConfigUtil.getInt("weatherPush", 1) == 0){
            findViewById<CheckBox>(R.id.checkbox).isChecked = false
            findViewById<TextView>(R.id.switchBt1_tip).text="已关闭推送"
        }else{
            findViewById<CheckBox>(R.id.checkbox).isChecked = true
            findViewById<TextView>(R.id.switchBt1_tip).text="已开启推送"
        }
        findViewById<CheckBox>(R.id.checkbox).setOnCheckedChangeListener { button, isChecked ->
            ConfigUtil.putInt("weatherPush", if (isChecked) 1 else 0)
            if (!isChecked){
                findViewById<TextView>(R.id.switchBt1_tip).text="已关闭推送"
                // Uses App.getContext() instead of this activity as the context for PushAgent.
                PushAgent.getInstance(App.getContext()).disable(object :IUmengCallback{
                    override fun onSuccess() {

                    }

                    override fun onFailure(s: String, s1: String) {

                    }

                })
            }else{
                findViewById<TextView>(R.id.switchBt1_tip).text="已开启推送"
                PushAgent.getInstance(App.getContext()).enable(object :IUmengCallback{
                    override fun onSuccess() {

                    }

                    override fun onFailure(s: String, s1: String) {

                    }

                })
            }

        }


    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                finish()
            }


            R.id.bt4 -> {
                // Opens the site's root page in the in-app BrowserActivity.
                BrowserActivity.openUrl(this, "https://m.site.example/" , "")
            }



            R.id.set_bt3 -> {
                AboutActivity.start(this)
            }

            R.id.set_loginout -> {
                LoadingDialog(this, LoadingDialog.TYPE_CONFIRM)
                    .setTitle("温馨提示")
                    .setMessage("退出后将无法赚金币，是否确认退出？")
                    .setCancelText("取消")
                    .setConfirmText("退出")
                    .setConfirmCallback(object : LoadingDialog.ConfirmCallback {
                        override fun onConfirm(dialog: LoadingDialog) {
                            // This screen does no more than post the event. It does not touch
                            // IUserSave itself, so any reaction to logout belongs to subscribers
                            // of PlaceholderHolder.
                            EventBus.getDefault().post(PlaceholderHolder())
                            // Handler() binds to the current thread's looper, here the main
                            // thread. The dialog is dismissed right away, and finish runs 500 ms
                            // later.
                            Handler().postDelayed(object: Runnable{
                                override fun run() {
                                    finish()
                                }
                            },500)
                            dialog.dismiss()
                        }
                    })
                    .setDialogCancelable(true)
                    .show()
            }
        }
    }

    companion object {
        /**
         * AboutActivity.start follows the same pattern.
         */
        fun start(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }


}

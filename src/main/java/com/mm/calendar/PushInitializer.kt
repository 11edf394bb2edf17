/*
 * Sets up Umeng analytics and push notifications, as a Runnable that runs against the App. The
 * sequence is: initialise the SDK, register the device for push, install a click handler that
 * sends tapped notifications to SplashActivity2, and then register the Xiaomi, Huawei and Oppo
 * vendor push channels. UMConfigure.init runs first so that the later PushAgent and vendor calls
 * act on a configured SDK. Any Throwable is swallowed by the outer catch. A failure partway
 * through therefore skips every later step without reaching the caller.
 */
package com.mm.calendar

import android.content.Context
import android.content.Intent
import com.mm.calendar.activity.SplashActivity2
import com.mm.common.bean.PushBean
import com.mm.common.util.ChannelUtil
import com.mm.common.util.LogUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.xiaomi.MiPushRegistar

class PushInitializer(private val app: App) : Runnable {
    override fun run() {
        try {
            // The channel name comes from ChannelUtil. Push needs the phone device type and the
            // message secret given here.
            UMConfigure.init(
                app,
                "YOUR_UMENG_APP_KEY",
                ChannelUtil.getChannel("CHANNEL_DENGTA"),
                UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET"
            )
            UMConfigure.setLogEnabled(LogUtils.isDebug)
            // AUTO mode lets the analytics SDK record page views by itself, without manual page
            // start and end calls.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

            val pushAgent = PushAgent.getInstance(app)
            // Registration finishes asynchronously, and its result arrives later in
            // PushRegisterCallback.
            pushAgent.register(PushRegisterCallback())

            // Open-URL and open-activity taps both take the same splash launch, so the splash
            // screen must decide what to do from the PushBean fields. Custom actions do nothing.
            val umengNotificationClickHandler = object : UmengNotificationClickHandler() {
                override fun openUrl(context: Context, msg: UMessage) {
                    LogUtils.e("打开了通知openUrl(应用还活着的时候收到了通知)---->${msg.url}")
                    launchSplashWithMessage(context, msg)
                }

                override fun openActivity(context: Context, msg: UMessage) {
                    LogUtils.e("打开了通知openActivity(应用还活着的时候收到了通知)---->${msg.activity}")
                    launchSplashWithMessage(context, msg)
                }

                override fun dealWithCustomAction(context: Context, msg: UMessage) {
                }
            }
            pushAgent.setNotificationClickHandler(umengNotificationClickHandler)

            // The vendor channels are registered last, after the click handler, and each uses its
            // own vendor credentials.
            MiPushRegistar.register(app, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY")
            HuaWeiRegister.register(app)
            OppoRegister.register(
                app,
                "YOUR_OPPO_APP_KEY",
                "YOUR_OPPO_APP_SECRET"
            )
        } catch (t: Throwable) {
        }
    }

    /**
     * Copies the tapped message's fields into a PushBean under the "body" extra and starts
     * SplashActivity2. NEW_TASK is added because the context from the click handler need not be an
     * Activity, and starting an activity from a non-Activity context requires that flag. A failure
     * to start is printed and dropped.
     */
    private fun launchSplashWithMessage(context: Context, message: UMessage) {
        try {
            val intent = Intent(context, SplashActivity2::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(
                "body", PushBean(
                    message.msg_id,
                    message.title,
                    message.text,
                    message.after_open,
                    message.custom,
                    message.url,
                    message.img,
                    message.icon,
                    message.activity,
                    message.extra
                )
            )
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("打---->$Unit")
        }

    }

    /**
     * Only logs the device token on success. A failure is ignored, and nothing here retries the
     * registration.
     */
    private class PushRegisterCallback : IUmengRegisterCallback {
        override fun onSuccess(deviceToken: String) {
            //注册成功会返回device token
            LogUtils.e("注册成功：deviceToken：-------->" + deviceToken)
        }

        override fun onFailure(s: String, s1: String) {
        }
    }

}

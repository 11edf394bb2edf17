/*
 * Prepares the Tencent X5 WebView core as a Runnable. It applies the TBS settings before
 * initX5Environment starts loading the core, and it allows the core to download over mobile data.
 * The init result is only logged.
 */
package com.mm.calendar

import com.mm.common.util.LogUtils
import com.tencent.smtt.sdk.QbSdk
import java.util.HashMap

class WebViewInitializer(private val app: App) : Runnable {
    override fun run() {
        val map = HashMap<String, Any>()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
        QbSdk.setDownloadWithoutWifi(true)

        QbSdk.initX5Environment(app, X5InitCallback())
    }

    private class X5InitCallback : QbSdk.PreInitCallback {
        override fun onCoreInitFinished() {
        }

        override fun onViewInitFinished(success: Boolean) {
            LogUtils.e("---x5内核初始化接口---->$success")
        }
    }
}

/*
 * Shows the app's about screen. onCreate sets a white status bar, fills the shared header with the
 * about title, and shows the installed version name. onClick routes taps by view id: back closes
 * the screen, and the other ids open the app-store page, run a Bugly upgrade check, load agreement
 * pages in BrowserActivity, or fire a chat deep link. Failures to launch outside apps are caught
 * and reported with toasts.
 */
package com.mm.calendar.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.mm.calendar.R
import com.mm.common.util.StatusBarUtils
import com.mm.common.util.ToastUtils
import com.tencent.bugly.beta.Beta

class AboutActivity : FragmentActivity(),View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarColor(this, R.color.white)
        setContentView(R.layout.activity_about)

        lifecycle.addObserver(MyObserver())


        val title = findViewById<TextView>(R.id.title)
        // Passing null for all four sides removes any icon the shared header carries and leaves
        // only the text.
        title.setCompoundDrawables(null,null,null,null)
        title.text="关于我们"
        val rightText = findViewById<TextView>(R.id.right_bt)
        // Blanks the header's right-hand button, since this screen has no right action.
        rightText.text=""

        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        try {
            // Flags 0 asks only for basic package info. A versionName of 1.2.0 is shown as "版本号:
            // V1.2.0".
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            val versionName = pInfo.versionName
            findViewById<TextView>(R.id.version).text="版本号: V$versionName"

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * A null view gives a null id, which matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                finish()
            }
            R.id.bt1 -> {
                try {
                    // An installed store app resolves the market: scheme. If no app handles it,
                    // startActivity throws, and the catch below shows a toast.
                    val uri = Uri.parse("market://details?id=$packageName")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } catch (e:Exception){
                    ToastUtils.show("您的手机没有安装应用市场")
                    e.printStackTrace()
                }
            }
            R.id.bt2 -> {
                Beta.checkUpgrade()
            }

            R.id.bt3 -> {
                // Loads the user-agreement page inside the app's BrowserActivity.
                BrowserActivity.openUrl(this, "https://m.site.example/tools/agree/yhxy.html", "")
            }
            R.id.bt5 -> {
                try {
                    // If no app handles the chat scheme, the exception is caught and only a toast
                    // is shown, without printing the trace.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789")
                        )
                    )
                } catch (e:Exception){
                    ToastUtils.show("打开QQ失败")
                }
            }
            R.id.Copyright1 -> {
                BrowserActivity.openUrl(this, "https://m.site.example/tools/agree/mzsm.html", "");
            }
            R.id.Copyright2 -> {
                BrowserActivity.openUrl(this, "https://m.site.example/tools/agree/ysxy.html", "");
            }
        }
    }

    companion object {
        /**
         * SettingActivity's set_bt3 click uses this to open the screen.
         */
        fun start(context: Context) {
            val intent = Intent(context, AboutActivity::class.java)
            context.startActivity(intent)
        }
    }
}

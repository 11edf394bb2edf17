/*
 * Shows one news channel's feed in an X5 WebView placed inside a ConsecutiveScrollerLayout.
 * loadChannelUrl reads the Channel argument and asks CpuInfoManager for that channel's page URL.
 * When the URL arrives, initViews looks up the views and configures the WebView with a page client
 * and a progress client. loadDefaultUrl does nothing until that has happened, because webView
 * stays null before then. Two flags, pageLoading and loadError, are set by the WebView callbacks
 * and the retry listener, and they decide how links are routed and whether the error layout stays
 * visible.
 */
package com.mm.calendar.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.baidu.mobads.CpuInfoManager
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.mm.calendar.R
import com.mm.calendar.bean.Channel
import com.mm.calendar.news.MyWebView
import com.mm.calendar.news.NewsWebActivity
import com.mm.calendar.utils.CalendarTextUtil
import com.mm.common.base.BaseFragment
import com.mm.common.mvp.BaseModel
import com.mm.common.mvp.BasePresenter
import com.mm.common.util.LogUtils
import com.tencent.smtt.sdk.URLUtil
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class NewsFragment : BaseFragment<BasePresenter<*, *>, BaseModel>() {
    /**
     * Read from the "Channel" argument; loadDefaultUrl returns early while it is null.
     */
    private var channel: Channel? = null

    var webView: MyWebView? = null
    var scrollerLayout: ConsecutiveScrollerLayout? = null
        private set
    var errorLayout: ViewGroup? = null
        private set
    var loadingView: View? = null
        private set
    /**
     * Set by onReceivedError and cleared by the retry listener; while it is true, onPageFinished
     * leaves the error layout showing.
     */
    var loadError = false
    /**
     * Empty until the CpuInfoManager callback stores the channel's page URL.
     */
    private var url = ""
    override fun getLayoutId(): Int {
        return R.layout.fragment_new
    }

    override fun loadChannelUrl() {
        // The !! throws if the fragment has no arguments bundle. A missing "Channel" key gives
        // null, and then no URL is requested.
        channel = arguments!!.getSerializable("Channel") as Channel?

        channel?.apply {
            // The URL arrives through this listener, so the views are found and wired up only
            // after it answers; the page itself is loaded later by loadDefaultUrl.
            CpuInfoManager.getCpuInfoUrl(activity, "BAIDU_APP_ID", channelCode, object : CpuInfoManager.UrlListener {
                override fun onUrl(url: String?) {
                    this@NewsFragment.url = url!!
                    initViews()

                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun loadDefaultUrl() {
        if (channel == null) {
            return
        }
        // Loads only while the WebView has no current URL, so repeated calls leave an already
        // loaded page untouched.
        if (webView != null && TextUtils.isEmpty(webView!!.url)) {
            webView!!.loadUrl(url)
        }
    }

    /**
     * True from onPageStarted until onPageFinished. While it is true, valid URLs keep loading
     * inside this WebView instead of opening NewsWebActivity.
     */
    var pageLoading = true

    @SuppressLint("SetJavaScriptEnabled")
    private fun initViews() {
        webView = rootView?.findViewById<MyWebView>(R.id.webview)
        scrollerLayout = rootView?.findViewById<ConsecutiveScrollerLayout>(R.id.scroller_layout)
        errorLayout = rootView?.findViewById<ViewGroup>(R.id.load_error_layout)
        loadingView = rootView?.findViewById<View>(R.id.loading)

        // If the layout has no webview view, all setup is skipped, including the retry listener.
        webView?.let { webView ->
            errorLayout?.setOnClickListener(RetryClickListener(webView, this))
            webView.setHorizontalScrollBarEnabled(false)
            webView.setVerticalScrollBarEnabled(false)
            val webSettings = webView.getSettings()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Blocks http resources on https pages; setMixedContentMode exists only from
                // Lollipop onward.
                webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW)
            }
            webSettings.setDefaultTextEncodingName("utf-8")
            webSettings.javaScriptEnabled = true
            webSettings.loadsImagesAutomatically = true
            webSettings.loadWithOverviewMode = true
            webSettings.setAppCacheEnabled(true)
            webSettings.domStorageEnabled = true
            //执行JavaScript弹窗
            webSettings.javaScriptCanOpenWindowsAutomatically = true

            webView.setWebViewClient(object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView,
                    url: String): Boolean {
                    // A valid web URL stays in this WebView when there is no hit test result or
                    // the page is still loading; otherwise it opens in NewsWebActivity. Any other
                    // URL is treated as an app deep link.
                    if (URLUtil.isValidUrl(url)) {
                        // Links followed while the page is still loading stay in this WebView
                        if (view.getHitTestResult() == null) {
                            return false
                        }
                        if (pageLoading) {
                            return false
                        }
                        //跳转网页地址
                        NewsWebActivity.start(hostActivity, url, true)
                    } else {
                        //跳转app
                        try {
                            CalendarTextUtil.log("deeplink" + url)
                            // Component and selector are cleared so the system picks the handler
                            // from the URI and the BROWSABLE category. NEW_TASK is needed because
                            // the view's context may not be an Activity.
                            val intent = Intent(Intent.ACTION_VIEW,
                                Uri.parse(url))
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.setComponent(null)
                            intent.setSelector(null)
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                            view.getContext().startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Every path that reaches this line returns true, so the WebView never
                    // navigates to the URL itself.
                    return true

                }


                override fun onReceivedError(view: WebView, errorCode: Int,
                    description: String, failingUrl: String) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    if (errorLayout != null) {
                        errorLayout!!.visibility = View.VISIBLE
                    }
                    // Keeps onPageFinished, which still runs after a failed load, from hiding the
                    // error layout that was just shown.
                    loadError = true
                }

                override fun onPageStarted(view: WebView?, url: String?,
                    favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    pageLoading = true
                }

                override fun onPageFinished(view: WebView, url: String) {
                    LogUtils.log("onPageFinished")
                    pageLoading = false
                    if (!loadError && errorLayout != null) {
                        errorLayout!!.visibility = View.GONE
                    }
                    super.onPageFinished(view, url)
                }
            })
            // The progress client also holds this fragment, because it reads loadingView and
            // scrollerLayout.
            webView.setWebChromeClient(WebProgressClient(webView, this))
        }
    }


    fun setScrollable(enable: Boolean) {
        if (webView != null) {
            val params = webView!!.layoutParams
            // Acts only when the WebView's layout params are ConsecutiveScrollerLayout.a_2; other
            // params are left unchanged.
            if (params is ConsecutiveScrollerLayout.a_2) {
                params.a(enable)
            }
        }
    }

    override fun onDestroy() {
        if (webView != null) {
            // The WebView is hidden right away, but destroy runs only after a delay of
            // getZoomControlsTimeout milliseconds, posted on the WebView's own queue.
            webView!!.visibility = View.GONE
        }
        if (webView != null) {
            webView!!.postDelayed({
                if (webView != null) {
                    webView!!.destroy()
                }
                webView = null
            }, ViewConfiguration.getZoomControlsTimeout().toLong())
        }
        super.onDestroy()
    }

    /**
     * On each progress update it calls b() on the scroller layout. Above 49 it hides the loading
     * view, and at 100 it turns network image loading back on.
     */
    class WebProgressClient(private val webView: MyWebView, private val fragment: NewsFragment) : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (newProgress > 49 && fragment.loadingView != null) {
                fragment.loadingView!!.visibility = View.GONE
            }
            if (newProgress >= 100) {
                val webSettings = webView.settings
                webSettings.blockNetworkImage = false
            }
            if (fragment.scrollerLayout != null) {
                fragment.scrollerLayout!!.b()
            }
        }
    }

    /**
     * Shows the loading view again and clears loadError before reloading, so that a successful
     * reload lets onPageFinished hide the error layout.
     */
    private class RetryClickListener(private val webView: MyWebView, private val fragment: NewsFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            LogUtils.log("根本不到这里哈哈")
            if (fragment.loadingView != null) {
                fragment.loadingView!!.visibility = View.VISIBLE
            }
            fragment.loadError = false
            webView.reload()
        }
    }

}

/*
 * Supplies the Sonic runtime hooks for the WebView SDK in use. Cookies are read from and written
 * to the SDK CookieManager, logs go to android.util.Log, and resource responses are built as SDK
 * WebResourceResponse objects. Every URL counts as a Sonic URL and the network is always reported
 * as valid. Background tasks start on a new thread after a delay posted on the main looper.
 */
package com.mm.calendar.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.sonic.sdk.SonicRuntime;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Context context) {
        super(context);
    }

    @Override
    public void showToast(CharSequence text, int duration) {

    }

    @Override
    public String getCookie(String url) {
        // Returns whatever the SDK cookie store holds for this URL.
        return CookieManager.getInstance().getCookie(url);
    }

    @Override
    public void log(String tag, int level, String message) {
        // Only INFO and ERROR get their own methods; any other level, such as WARN or VERBOSE, is
        // logged at debug. Placing default in the middle does not change which case matches.
        switch (level) {
            case Log.INFO:
                Log.i(tag, message);
                break;
            default:
                Log.d(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
        }
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        WebResourceResponse resourceResponse = new WebResourceResponse(mimeType, encoding, data);
        // Headers are attached only on API 21 and up; older devices get the response without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            resourceResponse.setResponseHeaders(headers);
        }
        return resourceResponse;
    }

    @Override
    public boolean isSonicUrl(String url) {
        return true;
    }

    @Override
    public String getCurrentUserAccount() {
        // Every session reports the same fixed account string.
        return "FLYCHAT-master";
    }

    @Override
    public boolean isNetworkValid() {
        return true;
    }

    @Override
    public String getHostDirectAddress(String host) {
        // Returns null for every host.
        return null;
    }

    @Override
    public void notifyError(SonicSessionClient client, String url, int errorCode) {

    }

    /**
     * set cookie to System
     *
     * @param url
     * @param cookies
     * @return if success return true,else return false.
     */
    @Override
    public boolean setCookie(String url, List<String> cookies) {
        // Returns false for an empty URL or a null or empty cookie list. Otherwise it sets each
        // cookie string on the URL one at a time and returns true.
        if (!TextUtils.isEmpty(url) && (null != cookies && cookies.size() > 0)) {
            CookieManager cookieManager = CookieManager.getInstance();
            for (String cookie : cookies) {
                cookieManager.setCookie(url, cookie);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The Handler only supplies the delay. When the delay fires on the main looper, the task runs
     * on a new thread named SonicThread, with one thread per call.
     */
    @Override
    public void postTaskToThread(Runnable task, long delayMillis) {
        //开启线程加载sonic数据
        new Handler(Looper.getMainLooper()).postDelayed(() -> new Thread(task, "SonicThread").start(), delayMillis);
    }

    @Override
    public File getSonicCacheDir() {
        return super.getSonicCacheDir();
    }

    /**
     * get the custom UA
     *
     * @return null:default UA, else: custom UA
     */
    @Override
    public String getUserAgent() {
        // Always returns this fixed string, so the default agent is never used.
        return "Mozilla/5.0 (Linux; Android 8.0; SM-N9500 Build/R16NW; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/57.0.2987.132 MQQBrowser/6.2 TBS/044409 Mobile Safari/537.36";
    }
}

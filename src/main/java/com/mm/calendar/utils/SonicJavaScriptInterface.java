package com.mm.calendar.utils;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "sonic" object of the browser's pages: tells a page when its load began, so it can measure
 * how long the Sonic session took to show it.
 */
public class SonicJavaScriptInterface {
    private final WebSessionClient sessionClient;
    private final Intent intent;

    public SonicJavaScriptInterface(WebSessionClient sessionClient, Intent intent) {
        this.sessionClient = sessionClient;
        this.intent = intent;
    }

    /** {"loadUrlTime": ms since the epoch, "sessionReady": whether the page's WebView is bound}. */
    @JavascriptInterface
    public String getPerformance() {
        try {
            return new JSONObject()
                    .put("loadUrlTime", intent.getLongExtra("loadUrlTime", -1))
                    .put("sessionReady", sessionClient.getWebView() != null)
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}

/*
 * Adapts Sonic's session client calls to one SDK WebView that the owner sets through setWebView.
 * URL loads go to the view's loadUrl and data loads go to loadDataWithBaseURL.
 */
package com.mm.calendar.utils;

import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.util.HashMap;

public class WebSessionClient extends SonicSessionClient{
    private WebView webView;

    /**
     * Must be called before any load, because the load methods use the view without a null check.
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
    @Override
    public void loadUrl(final String url, Bundle extraData) {
        // Only the URL is passed on to the view.
        webView.loadUrl(url);
    }

    @Override
    public void loadDataWithBaseUrl(final String baseUrl, final String data,
                                    final String mimeType, final String encoding,
                                    final String historyUrl){
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    // headers are ignored; the data is loaded the same way as loadDataWithBaseUrl
    @Override
    public void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType,
                                             String encoding, String historyUrl, HashMap<String, String> headers) {
        loadDataWithBaseUrl(baseUrl, data, mimeType, encoding, historyUrl);
    }
}

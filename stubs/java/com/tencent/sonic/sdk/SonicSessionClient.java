/* Stand-in for VasSonic's SonicSessionClient: the app's subclass loads pages into its WebView. */
package com.tencent.sonic.sdk;

import android.os.Bundle;

import java.util.HashMap;

public abstract class SonicSessionClient {
    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    public void clientReady() {
        if (session != null) {
            session.onClientReady();
        }
    }

    /** No sub-resource is served from a Sonic cache: the WebView fetches it. */
    public Object requestResource(String url) {
        return null;
    }

    public void pageFinish(String url) {
    }

    public abstract void loadUrl(String url, Bundle extraData);

    public abstract void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    public abstract void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding,
                                                      String historyUrl, HashMap<String, String> headers);
}

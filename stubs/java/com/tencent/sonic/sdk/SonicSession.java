/* Stand-in for VasSonic's SonicSession: one page URL and the client bound to show it. */
package com.tencent.sonic.sdk;

public class SonicSession {
    private final String url;
    private SonicSessionClient client;
    private boolean destroyed;

    SonicSession(String url) {
        this.url = url;
    }

    public boolean bindClient(SonicSessionClient client) {
        if (this.client != null || destroyed) {
            return false;
        }
        this.client = client;
        client.bindSession(this);
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return client;
    }

    /** The client is ready: it loads the page. */
    void onClientReady() {
        if (!destroyed) {
            client.loadUrl(url, null);
        }
    }

    public void destroy() {
        destroyed = true;
        client = null;
    }
}

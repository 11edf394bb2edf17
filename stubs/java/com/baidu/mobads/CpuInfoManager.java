// Stands in for the Baidu mobads news-feed (CPU) SDK: the feed page URL of a channel is built from
// the app id and channel code and reported on the main looper; nothing is fetched. The host is
// a reserved example one, as under the host a WebView only records the URL it is asked to load.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CpuInfoManager {
    public interface UrlListener {
        void onUrl(String url);
    }

    public static void getCpuInfoUrl(Context context, String appId, int channel, UrlListener listener) {
        String url = "https://cpu.example.com/feed/" + appId + "?channel=" + channel;
        new Handler(Looper.getMainLooper()).post(() -> listener.onUrl(url));
    }
}

/*
 * Stand-in for XHttp2's BaseRequest: a path (on the base URL of XHttp.init or of baseUrl(...)), its params, the
 * cache mode, key and time (seconds), then execute.
 */
package com.xuexiang.xhttp2.request;

import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.cache.model.CacheMode;
import com.xuexiang.xhttp2.callback.CallBackProxy;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    private final String url;
    private String baseUrl;
    protected final Map<String, Object> params = new LinkedHashMap<>();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private String cacheKey;
    private long cacheTime = -1;
    private boolean keepJson;

    BaseRequest(String url) {
        this.url = url;
    }

    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return (R) this;
    }

    public R params(Map<String, ?> map) {
        map.forEach((k, v) -> {
            if (v != null) {
                params.put(k, v);
            }
        });
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheTime(long seconds) {
        this.cacheTime = seconds;
        return (R) this;
    }

    public R keepJson(boolean keepJson) {
        this.keepJson = keepJson;
        return (R) this;
    }

    /** FIRST_CACHE answers from a fresh cached copy when there is one; FIRST_REMOTE falls back to the cached copy
     * when the network fails. A successful network answer is cached when a cache mode is set. */
    public void execute(CallBackProxy<?, ?> proxy) {
        XHttp.runInBackground(() -> {
            try {
                String json = cacheMode == CacheMode.FIRST_CACHE ? XHttp.readCache(cacheKey, cacheTime) : null;
                boolean fromCache = json != null;
                if (json == null) {
                    try {
                        json = fetch();
                    } catch (IOException e) {
                        json = cacheMode == CacheMode.FIRST_REMOTE ? XHttp.readCache(cacheKey, cacheTime) : null;
                        if (json == null) {
                            throw e;
                        }
                        fromCache = true;
                    }
                }
                Object data = proxy.parse(json, fromCache, keepJson);
                if (!fromCache && cacheMode != CacheMode.NO_CACHE) {
                    XHttp.writeCache(cacheKey, json);
                }
                proxy.deliver(data);
            } catch (Throwable t) {
                proxy.deliverError(t);
            }
        });
    }

    private String fetch() throws IOException {
        HttpUrl full = url.startsWith("http") ? HttpUrl.get(url)
                : HttpUrl.get(baseUrl != null ? baseUrl : XHttp.getBaseUrl()).resolve(url);
        try (Response response = XHttp.newCall(build(full)).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    /** The HTTP request for the full URL, with the params in the query (GET) or the form body (POST). */
    abstract Request build(HttpUrl url);
}

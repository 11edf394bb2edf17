/*
 * Stand-in for XHttp2 (com.xuexiang.xhttp2, not served): requests on OkHttp (through the api.host interceptor),
 * JSON parsed by Gson into the ApiResult envelope, a disk cache of response texts by cache key, callbacks on the
 * main thread. init(context, baseUrl) is called once at app start.
 */
package com.xuexiang.xhttp2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.mm.common.util.ApiConfig;
import com.xuexiang.xhttp2.request.GetRequest;
import com.xuexiang.xhttp2.request.PostRequest;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class XHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(ApiConfig.HOST_INTERCEPTOR).build();
    public static final Gson GSON = new Gson();
    private static File cacheDir;
    private static String baseUrl;
    private static Handler main;

    private XHttp() {
    }

    /** Sets the base URL of relative request paths and puts the response cache under the context's cache dir. */
    public static void init(Context context, String url) {
        cacheDir = new File(context.getCacheDir(), "xhttp2");
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static void removeCache(String key) {
        File file = cacheFile(key);
        if (file != null) {
            file.delete();
        }
    }

    public static Call newCall(Request request) {
        return CLIENT.newCall(request);
    }

    /** Runs a request off the main thread, on OkHttp's dispatcher threads. */
    public static void runInBackground(Runnable task) {
        CLIENT.dispatcher().executorService().execute(task);
    }

    public static synchronized void runOnMain(Runnable task) {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        main.post(task);
    }

    /** The cached text under key, or null when there is none or it is older than cacheTime seconds (-1: never old). */
    public static String readCache(String key, long cacheTime) {
        File file = cacheFile(key);
        if (file == null || !file.isFile()
                || cacheTime >= 0 && System.currentTimeMillis() - file.lastModified() > cacheTime * 1000) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeCache(String key, String text) {
        File file = cacheFile(key);
        if (file != null) {
            try {
                cacheDir.mkdirs();
                Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // a response that cannot be cached is still delivered
            }
        }
    }

    private static File cacheFile(String key) {
        try {
            return cacheDir == null || key == null ? null : new File(cacheDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

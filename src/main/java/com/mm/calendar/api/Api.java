/*
 * Builds, once and lazily, the Retrofit service the app's calls go through, on an OkHttp client
 * that first rewrites the host and then turns refusals in the JSON envelope into failed calls. The
 * RxJava2 adapter hands callers result streams, where such a refusal arrives as an IOException
 * error.
 */
package com.mm.calendar.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.common.util.ApiConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the one Retrofit ApiService. Its endpoints name absolute URLs; the api.host setting
 * (ApiConfig.HOST_INTERCEPTOR) points them at another host. An answer whose envelope has a
 * non-zero "error" fails the call with its "message", as xhttp2's ApiResult does.
 */
public class Api {
    private static Api instance;
    public final ApiService apiService;

    private Api() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ApiConfig.HOST_INTERCEPTOR)
                .addInterceptor(Api::refusal).build();
        apiService = new Retrofit.Builder()
                .baseUrl("https://api.calendar.example/")
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    private static Response refusal(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        JsonElement error = null, message = null;
        try {
            // peekBody copies up to 1 MiB (1 << 20 bytes) without consuming it, so the converter
            // still reads the full body; a body that is not JSON, or is longer and cut off, fails
            // to parse and passes through unchanged.
            JsonElement body = JsonParser.parseString(response.peekBody(1 << 20).string());
            if (body.isJsonObject()) {
                error = body.getAsJsonObject().get("error");
                message = body.getAsJsonObject().get("message");
            }
        } catch (RuntimeException notJson) {
        }
        // {"error":1,"message":"bad token"} fails with "bad token"; {"error":"2"} without a
        // message fails with "2"; an error of 0 or no error passes.
        if (error != null && error.isJsonPrimitive() && !"0".equals(error.getAsString())) {
            response.close();
            throw new IOException(message != null && message.isJsonPrimitive() ? message.getAsString() : error.getAsString());
        }
        return response;
    }
}

package com.mm.calendar.api;

import com.mm.common.util.ApiConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the one Retrofit ApiService. Its endpoints name absolute URLs; the api.host setting
 * (ApiConfig.HOST_INTERCEPTOR) points them at another host.
 */
public class Api {
    private static Api instance;
    public final ApiService apiService;

    private Api() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ApiConfig.HOST_INTERCEPTOR).build();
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
}

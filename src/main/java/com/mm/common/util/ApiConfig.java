package com.mm.common.util;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

public class ApiConfig {
    /** The app's API host, the base URL of its relative xhttp2 paths. */
    public static final String BASE_URL = "https://api.calendar.example/";
    /** The weather service's key. */
    public static final String WEATHER_KEY = "YOUR_JUHE_WEATHER_KEY";
    public static final String key = WEATHER_KEY;
    /** Appended to a request's parameters before they are signed. */
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";
    /** Posted on EventBus to refresh the calendar and the me tabs. */
    public static final String REFRESH_EVENT = "REFRESH_EVENT";

    /**
     * The api.host setting (a Java system property, e.g. http://127.0.0.1:18080): when it is set, every
     * request of the OkHttp clients that add this interceptor goes to that scheme, host and port instead
     * of the one the code names; unset, requests go where the code names.
     */
    public static final Interceptor HOST_INTERCEPTOR = chain -> {
        Request request = chain.request();
        String host = System.getProperty("api.host");
        if (host == null || host.isEmpty()) {
            return chain.proceed(request);
        }
        HttpUrl to = HttpUrl.get(host);
        HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    };
}

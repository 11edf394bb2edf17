package com.mm.common.util;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

public class ApiConfig {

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

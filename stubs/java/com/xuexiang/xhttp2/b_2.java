/* Stand-in for XHttp under its obfuscated name: c is get, b is post, e is removeCache. */
package com.xuexiang.xhttp2;

public class b_2 {
    public static com.xuexiang.xhttp2.h.e c(String url) {
        return new com.xuexiang.xhttp2.h.e(url);
    }

    public static com.xuexiang.xhttp2.h.d b(String url) {
        return new com.xuexiang.xhttp2.h.d(url);
    }

    public static void e(String cacheKey) {
        XHttp.removeCache(cacheKey);
    }
}

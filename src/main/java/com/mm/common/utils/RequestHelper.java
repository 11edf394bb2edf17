package com.mm.common.utils;

import com.mm.common.util.ApiRequestUtil;
import com.mm.common.util.ConfigUtil;
import com.xuexiang.xhttp2.b_2;
import com.xuexiang.xhttp2.cache.model.CacheMode;

import java.util.LinkedHashMap;

/** The app's xhttp2 requests that share parameters. */
public class RequestHelper {
    /**
     * POSTs path with the date (yellow 1 also asks for the almanac of the day) and the common
     * parameters; the answer is cached under cacheKey for cacheTimeSeconds by cacheMode.
     */
    public static void requestByDate(int year, int month, int day, String path, int yellow, CacheMode cacheMode,
                                     String cacheKey, long cacheTimeSeconds, com.xuexiang.xhttp2.b.b callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("yellow", yellow);
        params.put("year", year);
        params.put("month", month);
        params.put("day", day);
        com.xuexiang.xhttp2.h.e request = (com.xuexiang.xhttp2.h.e) b_2.c(path).a(addCommonParams(params));
        request.a(cacheMode);
        request.b(cacheKey);
        request.a(cacheTimeSeconds);
        request.a(callback);
    }

    /** The parameters plus the "isfan" flag, a timestamp and the sign. */
    public static LinkedHashMap<String, Object> addCommonParams(LinkedHashMap<String, Object> params) {
        params.put("isfan", ConfigUtil.isFan() ? "1" : "0");
        return ApiRequestUtil.buildParams(params);
    }
}

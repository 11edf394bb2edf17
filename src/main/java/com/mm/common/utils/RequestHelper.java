package com.mm.common.utils;

import com.mm.common.util.ApiRequestUtil;
import com.mm.common.util.ConfigUtil;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.cache.model.CacheMode;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.request.GetRequest;

import java.util.LinkedHashMap;

/** The app's xhttp2 requests that share parameters. */
public class RequestHelper {
    /**
     * Requests path with the date (yellow 1 also asks for the almanac of the day) and the common
     * parameters; the answer is cached under cacheKey for cacheTimeSeconds by cacheMode.
     */
    public static void requestByDate(int year, int month, int day, String path, int yellow, CacheMode cacheMode,
                                     String cacheKey, long cacheTimeSeconds, CallBackProxy callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("yellow", yellow);
        params.put("year", year);
        params.put("month", month);
        params.put("day", day);
        GetRequest request = XHttp.get(path).params(addCommonParams(params));
        request.cacheMode(cacheMode);
        request.cacheKey(cacheKey);
        request.cacheTime(cacheTimeSeconds);
        request.execute(callback);
    }

    /** The parameters plus the "isfan" flag, a timestamp and the sign. */
    public static LinkedHashMap<String, Object> addCommonParams(LinkedHashMap<String, Object> params) {
        params.put("isfan", ConfigUtil.isFan() ? "1" : "0");
        return ApiRequestUtil.buildParams(params);
    }
}

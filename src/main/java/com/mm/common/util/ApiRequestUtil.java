package com.mm.common.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters and their signature. The signed text is "k1=v1&k2=v2...&key=SIGN_KEY" over the
 * parameters in their insertion order; sign is the MD5 of it.
 */
public class ApiRequestUtil {
    public static String buildSignSource(Map<String, ?> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return text.append("key=").append(ApiConfig.SIGN_KEY).toString();
    }

    public static String buildSignText(Map<String, ?> params) {
        return buildSignSource(params);
    }

    /** The parameters plus a timestamp in seconds (unless given) and their sign. */
    public static LinkedHashMap<String, Object> buildParams(Map<String, ?> params) {
        LinkedHashMap<String, Object> signed = new LinkedHashMap<>(params);
        signed.remove("sign");
        if (!signed.containsKey("timestamp")) {
            signed.put("timestamp", System.currentTimeMillis() / 1000);
        }
        signed.put("sign", Md5Util.md5(buildSignSource(signed)));
        return signed;
    }

    public static LinkedHashMap<String, Object> signParams(Map<String, ?> params) {
        return buildParams(params);
    }
}

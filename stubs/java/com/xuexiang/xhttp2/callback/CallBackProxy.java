/*
 * Stand-in for XHttp2's CallBackProxy: always subclassed with its type arguments (T, the envelope, e.g.
 * MonthBean<CacheResult<X>>; R, what the callback gets). It parses the response into T, checks isSuccess and hands
 * getData() to the callback; when R is CacheResult<X>, the envelope's data is parsed as X and handed on in a
 * CacheResult that says whether it came from the cache.
 */
package com.xuexiang.xhttp2.callback;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.cache.model.CacheResult;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CallBackProxy<T extends ApiResult<R>, R> {
    private final CallBack<R> callBack;

    public CallBackProxy(CallBack<R> callBack) {
        this.callBack = callBack;
    }

    /** Parses a response text; keepJson hands a String data on as its JSON text, whatever its JSON kind. */
    public Object parse(String json, boolean fromCache, boolean keepJson) throws ApiException {
        ParameterizedType envelope = (ParameterizedType) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Type data = envelope.getActualTypeArguments()[0];
        boolean wrap = data instanceof ParameterizedType && ((ParameterizedType) data).getRawType() == CacheResult.class;
        if (wrap) {
            data = ((ParameterizedType) data).getActualTypeArguments()[0];
        }
        if (keepJson && data == String.class) {
            data = JsonElement.class;
        }
        ApiResult<?> result;
        try {
            result = XHttp.GSON.fromJson(json, TypeToken.getParameterized(envelope.getRawType(), data).getType());
        } catch (JsonParseException e) {
            throw new ApiException("数据解析错误");
        }
        if (result == null) {
            throw new ApiException("数据解析错误");
        }
        if (!result.isSuccess()) {
            throw new ApiException(result.getMsg());
        }
        Object value = result.getData();
        if (value instanceof JsonElement) {
            value = ((JsonElement) value).isJsonPrimitive() ? ((JsonElement) value).getAsString() : value.toString();
        }
        return wrap ? new CacheResult<>(fromCache, value) : value;
    }

    /** Hands the parsed data to the callback on the main thread; what onSuccess throws goes to onError. */
    @SuppressWarnings("unchecked")
    public void deliver(Object data) {
        XHttp.runOnMain(() -> {
            try {
                callBack.onSuccess((R) data);
            } catch (Throwable t) {
                deliverError(t);
            }
        });
    }

    public void deliverError(Throwable t) {
        ApiException error = t instanceof ApiException ? (ApiException) t
                : new ApiException(t instanceof IOException ? "网络连接失败" : String.valueOf(t.getMessage()));
        XHttp.runOnMain(() -> callBack.onError(error));
    }
}

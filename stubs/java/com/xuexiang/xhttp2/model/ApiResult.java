/*
 * Stand-in for XHttp2's ApiResult, the response envelope: code 0 is success, data is what the callback gets.
 * Its fields are transient, so envelopes that declare their own JSON fields (MonthBean: error, message, data)
 * override the getters and Gson sees no field twice.
 */
package com.xuexiang.xhttp2.model;

public class ApiResult<T> {
    private transient int code;
    private transient String msg;
    private transient T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return getCode() == 0;
    }
}

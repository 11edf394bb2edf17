package com.xuexiang.xhttp2.callback;

/** Stand-in for XHttp2's SimpleCallBack. */
public abstract class SimpleCallBack<T> extends CallBack<T> {
}

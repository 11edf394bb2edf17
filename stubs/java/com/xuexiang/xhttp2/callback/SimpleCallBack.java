/* Stand-in for XHttp2's SimpleCallBack. */
package com.xuexiang.xhttp2.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {
}

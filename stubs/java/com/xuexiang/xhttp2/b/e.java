/* Stand-in for XHttp2's SimpleCallBack under its obfuscated name: errors arrive as com.xuexiang.xhttp2.d.a_2. */
package com.xuexiang.xhttp2.b;

import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;

public abstract class e<T> extends SimpleCallBack<T> {
    @Override
    public final void onError(ApiException e) {
        onError((com.xuexiang.xhttp2.d.a_2) e);
    }

    public abstract void onError(com.xuexiang.xhttp2.d.a_2 e);
}

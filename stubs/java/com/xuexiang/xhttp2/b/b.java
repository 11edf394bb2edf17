/* Stand-in for XHttp2's CallBackProxy under its obfuscated name. */
package com.xuexiang.xhttp2.b;

import com.xuexiang.xhttp2.callback.CallBack;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.model.ApiResult;

public abstract class b<T extends ApiResult<R>, R> extends CallBackProxy<T, R> {
    @SuppressWarnings("unchecked")
    public b(a_2 callBack) {
        super((CallBack<R>) callBack);
    }
}

/* Stand-in for XHttp2's PostRequest: the params go in a form body. */
package com.xuexiang.xhttp2.request;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class PostRequest extends BaseRequest<PostRequest> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    Request build(HttpUrl url) {
        FormBody.Builder body = new FormBody.Builder();
        params.forEach((k, v) -> body.add(k, String.valueOf(v)));
        return new Request.Builder().url(url).post(body.build()).build();
    }
}

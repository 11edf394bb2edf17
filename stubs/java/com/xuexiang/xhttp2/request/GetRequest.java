/* Stand-in for XHttp2's GetRequest: the params go in the query string. */
package com.xuexiang.xhttp2.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    Request build(HttpUrl url) {
        HttpUrl.Builder builder = url.newBuilder();
        params.forEach((k, v) -> builder.addQueryParameter(k, String.valueOf(v)));
        return new Request.Builder().url(builder.build()).build();
    }
}

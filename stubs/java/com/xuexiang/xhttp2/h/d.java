/* Stand-in for XHttp2's PostRequest under its obfuscated name. */
package com.xuexiang.xhttp2.h;

import com.xuexiang.xhttp2.request.PostRequest;

public class d extends PostRequest {
    public d(String url) {
        super(url);
    }
}

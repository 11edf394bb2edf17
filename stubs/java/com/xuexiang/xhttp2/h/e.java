/* Stand-in for XHttp2's GetRequest under its obfuscated name. */
package com.xuexiang.xhttp2.h;

import com.xuexiang.xhttp2.request.GetRequest;

public class e extends GetRequest {
    public e(String url) {
        super(url);
    }
}

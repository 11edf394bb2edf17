/* Stand-in for XHttp2's ApiException under its obfuscated name: b() is getDisplayMessage(). */
package com.xuexiang.xhttp2.d;

import com.xuexiang.xhttp2.exception.ApiException;

public class a_2 extends ApiException {
    public a_2(String message) {
        super(message);
    }

    public String b() {
        return getDisplayMessage();
    }
}

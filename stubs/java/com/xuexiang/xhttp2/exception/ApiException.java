/* Stand-in for XHttp2's ApiException: a failed request, with the message to show. */
package com.xuexiang.xhttp2.exception;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }

    public String getDisplayMessage() {
        return getMessage();
    }
}

/* Stand-in for XHttp2's CallBack under its obfuscated name: the untyped root of the callbacks (Kotlin callers name it
 * without type arguments); com.xuexiang.xhttp2.callback.CallBack adds the typed members. */
package com.xuexiang.xhttp2.b;

public abstract class a_2 {
}

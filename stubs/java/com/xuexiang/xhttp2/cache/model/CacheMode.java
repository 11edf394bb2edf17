/* Stand-in for XHttp2's CacheMode: NO_CACHE (the default), FIRST_CACHE (a fresh cached copy, else the network),
 * FIRST_REMOTE (the network, else the cached copy). */
package com.xuexiang.xhttp2.cache.model;

public enum CacheMode {
    NO_CACHE, FIRST_CACHE, FIRST_REMOTE
}

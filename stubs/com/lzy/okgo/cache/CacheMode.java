// Replacement for OkGo's com.lzy.okgo.cache.CacheMode (the modes the app uses).
package com.lzy.okgo.cache;

/**
 * Only two of OkGo's modes.
 */
public enum CacheMode {
    /** No cache: every request goes to the network. */
    NO_CACHE,
    /** An unexpired cached answer is delivered through onCacheSuccess without a request; else the network is asked. */
    IF_NONE_CACHE_REQUEST
}

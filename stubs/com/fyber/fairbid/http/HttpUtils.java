// Stand-in for the FairBid SDK's HttpUtils (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.http;

import java.io.UnsupportedEncodingException;

public final class HttpUtils {
    public static String decode(byte[] bytes, String charset) throws UnsupportedEncodingException {
        return bytes == null ? "" : new String(bytes, charset);
    }
}

// Stand-in for the Inneractive (Fyber Marketplace) SDK's ResponseHeader names (ad SDK, not in the tree): the auction's
// response headers.
package com.fyber.inneractive.sdk.reporting;

public enum ResponseHeader {
    RETURNED_AD_TYPE("X-Ad-Type"),
    AD_NETWORK("X-Ad-Network"),
    SESSION_ID("X-Session-Id"),
    CONTENT_ID("X-Content-Id"),
    AD_UNIT_DISPLAY_TYPE("X-Ad-Unit-Display-Type");

    public final String key;

    ResponseHeader(String key) {
        this.key = key;
    }
}

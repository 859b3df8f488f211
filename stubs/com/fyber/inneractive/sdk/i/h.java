// Stand-in for the Inneractive (Fyber Marketplace) SDK's parsed ad, as the tree names it (ad SDK, not in the tree).
package com.fyber.inneractive.sdk.i;

import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

public final class h {
    public final String content;

    public h(String content) {
        this.content = content;
    }

    /** Validates the ad: null when it can be shown, the error otherwise. */
    public InneractiveErrorCode a(Object unitConfig) {
        return content.trim().isEmpty() ? InneractiveErrorCode.NO_FILL : null;
    }
}

// Stand-in for the FairBid SDK's DisplayResult (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.ads.RequestFailure;

/**
 * Only SUCCESS succeeds; both public constructors build failures, and the failure defaults to
 * UNKNOWN.
 */
public final class DisplayResult {
    public static final DisplayResult SUCCESS = new DisplayResult(true, null, null);
    public static final DisplayResult NOT_READY = new DisplayResult("Ad not ready", RequestFailure.UNKNOWN);

    public final boolean success;
    public final String errorMessage;
    public final RequestFailure requestFailure;

    private DisplayResult(boolean success, String errorMessage, RequestFailure requestFailure) {
        this.success = success;
        this.errorMessage = errorMessage;
        this.requestFailure = requestFailure;
    }

    public DisplayResult(String errorMessage) {
        this(errorMessage, RequestFailure.UNKNOWN);
    }

    public DisplayResult(String errorMessage, RequestFailure requestFailure) {
        this(false, errorMessage, requestFailure);
    }
}

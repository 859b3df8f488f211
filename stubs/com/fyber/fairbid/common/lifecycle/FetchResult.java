// Stand-in for the FairBid SDK's FetchResult (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.ads.RequestFailure;

public class FetchResult {
    public final boolean success;
    private final FetchFailure fetchFailure;

    /** A successful fetch. */
    protected FetchResult() {
        success = true;
        fetchFailure = null;
    }

    public FetchResult(RequestFailure failure, String message) {
        this(new FetchFailure(failure, message));
    }

    public FetchResult(FetchFailure fetchFailure) {
        success = false;
        this.fetchFailure = fetchFailure;
    }

    public FetchFailure getFetchFailure() {
        return fetchFailure;
    }
}

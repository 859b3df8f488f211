// Stand-in for the FairBid SDK's DisplayableFetchResult (ad SDK, not in the tree): a fetch
// result that holds the ad to show when it succeeded.
package com.fyber.fairbid.mediation.abstr;

import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchResult;

public final class DisplayableFetchResult extends FetchResult {
    public final CachedAd cachedAd;

    public DisplayableFetchResult(CachedAd cachedAd) {
        this.cachedAd = cachedAd;
    }

    public DisplayableFetchResult(FetchFailure fetchFailure) {
        super(fetchFailure);
        cachedAd = null;
    }
}

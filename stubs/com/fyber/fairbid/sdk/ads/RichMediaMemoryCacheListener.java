// Stand-in for the FairBid SDK's RichMediaMemoryCacheListener (ad SDK, not in the tree): type
// and constructor only.
package com.fyber.fairbid.sdk.ads;

import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementRequestResult;

public final class RichMediaMemoryCacheListener {
    public final Placement.MediationConfig mediationConfig;
    public final PlacementRequestResult requestResult;

    public RichMediaMemoryCacheListener(Placement.MediationConfig mediationConfig, PlacementRequestResult requestResult) {
        this.mediationConfig = mediationConfig;
        this.requestResult = requestResult;
    }
}

// Stand-in for the FairBid SDK's PlacementRequestResult (ad SDK, not in the tree): called
// members only.
package com.fyber.fairbid.sdk.placements;

import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.TrackingUrls;

public class PlacementRequestResult extends Placement {
    public NetworkResult localResult;
    public String pmnNetworkName;
    public FetchOptions pmnFetchOptions;
    public TrackingUrls trackingUrls;

    public boolean hasLocalFill() {
        return localResult != null;
    }

    public void setTrackingUrls(TrackingUrls trackingUrls) {
        this.trackingUrls = trackingUrls;
    }
}

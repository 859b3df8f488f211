// Stand-in for the FairBid SDK's Placement (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.sdk.placements;

import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.TrackingUrls;
import com.fyber.fairbid.mediation.display.NetworkModel;

import java.util.ArrayList;
import java.util.List;

public class Placement extends PlacementModel {

    public static final class AdUnit {
        public int id;
    }

    public static final class MediationConfig {
        public TrackingUrls trackingUrls = TrackingUrls.DEFAULT;

        public TrackingUrls getTrackingUrls() {
            return trackingUrls;
        }
    }

    public int id;
    public final AdUnit adUnit = new AdUnit();
    public String auctionUrl;
    /** The waterfall: the same list as networkModels. */
    public final List<NetworkModel> networks = networkModels;
    public final MediationConfig mediationConfig = new MediationConfig();
    public NetworkResult winningResult;
    public final List<NetworkResult> networkResults = new ArrayList<>();
    public boolean enabled = true;

    /** A placement is valid once a network filled it. */
    public boolean isValid() {
        return winningResult != null && winningResult.fetchResult.success;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

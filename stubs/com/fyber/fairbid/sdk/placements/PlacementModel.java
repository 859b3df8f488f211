// Stand-in for the FairBid SDK's PlacementModel (ad SDK, not in the tree): a placement's
// configuration; called members only.
package com.fyber.fairbid.sdk.placements;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.display.NetworkModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlacementModel {
    public String name;
    public Constants.AdType adType;
    public final List<NetworkModel> networkModels = new ArrayList<>();
    public final Map<String, Object> exchangeData = new HashMap<>();

    @Override
    public String toString() {
        return adType + " placement " + name;
    }
}

// Stand-in for the FairBid SDK's PMNNetworkInfo (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.mediation.pmn;

import java.util.Map;

public final class PMNNetworkInfo {
    public final String pmnId;
    public final String appId;
    public final String placement;
    public final String session;
    public final Map<String, String> networkData;

    public PMNNetworkInfo(String pmnId, String appId, String placement, String session, Map<String, String> networkData) {
        this.pmnId = pmnId;
        this.appId = appId;
        this.placement = placement;
        this.session = session;
        this.networkData = networkData;
    }

    @Override
    public String toString() {
        return "PMNNetworkInfo{" + pmnId + ", " + appId + ", " + placement + "}";
    }
}

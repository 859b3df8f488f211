// Stand-in for the FairBid SDK's PMNAdInfo (ad SDK, not in the tree): the auction's response
// headers; called members only.
package com.fyber.fairbid.mediation.pmn;

import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;

public final class PMNAdInfo {
    public final String sessionId;
    public final String adNetwork;
    public final String contentId;
    public final String requestsDetails;
    public final UnitDisplayType unitDisplayType;
    public final String returnedAdType;

    public PMNAdInfo(String sessionId, String adNetwork, String contentId, String requestsDetails,
                     UnitDisplayType unitDisplayType, int adType) {
        this.sessionId = sessionId;
        this.adNetwork = adNetwork;
        this.contentId = contentId;
        this.requestsDetails = requestsDetails;
        this.unitDisplayType = unitDisplayType;
        this.returnedAdType = String.valueOf(adType);
    }

    @Override
    public String toString() {
        return "PMNAdInfo{" + adNetwork + ", session " + sessionId + ", content " + contentId + ", type " + returnedAdType + "}";
    }
}
